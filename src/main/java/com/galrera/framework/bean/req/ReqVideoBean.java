/*
 * Request bean whose getters supply defaults. categoryId, orderBy, searchVal, videoType and userId
 * read as "" when null. videoMax and videoMin read as 0 and -1 when null, and extFlag reads as
 * "-1" when null or empty. videoId, extData and status have no default and can read as null.
 */
package com.galrera.framework.bean.req;

import com.blankj.utilcode.util.StringUtils;
import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqVideoBean extends ReqBaseBean {
    private String videoId;

    private String videoType;
    private String searchVal;
    private String orderBy;
    private String categoryId;
    private String userId;
    private Integer videoMax;
    private Integer videoMin;
    private Integer status;
    private String extFlag;
    private String extData;
    public String getCategoryId() {
        // Returns "" for null without storing it, unlike getVideoMax, getVideoMin and getExtFlag,
        // which write their default into the field.
        return categoryId == null ? "" : categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getOrderBy() {
        return orderBy == null ? "" : orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getSearchVal() {
        return searchVal == null ? "" : searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    public String getVideoType() {
        return videoType == null ? "" : videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * A null value is replaced by 0 and stored on the first read, so later reads and direct field
     * access both see 0.
     */
    public Integer getVideoMax() {
        if(videoMax==null){
            videoMax=0;
        }
        return videoMax;
    }

    public void setVideoMax(Integer videoMax) {
        this.videoMax = videoMax;
    }

    /**
     * A null value becomes -1 and is stored, so an unset minimum reads as -1 while an unset
     * maximum reads as 0.
     */
    public Integer getVideoMin() {
        if(videoMin==null){
            videoMin=-1;
        }
        return videoMin;
    }

    public void setVideoMin(Integer videoMin) {
        this.videoMin = videoMin;
    }

    /**
     * Overrides the superclass accessor with this class's own Integer field, which has no default
     * and can be null.
     */
    @Override
    public Integer getStatus() {
        return status;
    }

    @Override
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Uses StringUtils.isEmpty, so both null and "" become "-1" and are stored. The string getters
     * above check only for null, so an empty categoryId still reads as "".
     */
    public String getExtFlag() {
        if(StringUtils.isEmpty(extFlag)){
            extFlag="-1";
        }
        return extFlag;
    }

    public void setExtFlag(String extFlag) {
        this.extFlag = extFlag;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * No default here, so an unset extData reads as null.
     */
    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
