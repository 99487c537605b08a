/*
 * Groups nine string values into one object so they can be handed on together. Each field is read
 * and written directly, with no defaults, checks or conversions.
 */
package com.galrera.framework.bean;

public class IntentParamsBean {
    /**
     * Each field starts as null, and its getter returns null until the matching setter runs, so
     * callers must handle null.
     */
    private String fromType;
    private String sourceUrl;
    private String coverImage;
    private String sourceTitle;
    /**
     * No setter trims or validates its argument, so an empty string is stored as is and stays
     * distinct from null.
     */
    private String sourceViews;
    private String sourceDuration;
    private String sourceItemId;
    private String sourceItemName;
    private String sourceItemDesc;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getSourceViews() {
        return sourceViews;
    }

    public void setSourceViews(String sourceViews) {
        this.sourceViews = sourceViews;
    }

    public String getSourceDuration() {
        return sourceDuration;
    }

    public void setSourceDuration(String sourceDuration) {
        this.sourceDuration = sourceDuration;
    }

    public String getSourceItemId() {
        return sourceItemId;
    }

    public void setSourceItemId(String sourceItemId) {
        this.sourceItemId = sourceItemId;
    }

    public String getSourceItemName() {
        return sourceItemName;
    }

    public void setSourceItemName(String sourceItemName) {
        this.sourceItemName = sourceItemName;
    }

    public String getSourceItemDesc() {
        return sourceItemDesc;
    }

    public void setSourceItemDesc(String sourceItemDesc) {
        // Setters return nothing, so each value must be set with its own call.
        this.sourceItemDesc = sourceItemDesc;
    }
}
