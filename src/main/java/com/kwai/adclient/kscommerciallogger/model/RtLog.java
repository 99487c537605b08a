/*
 * Holds one log entry in final fields, with nested Category and Type wrappers; toString renders
 * the entry as a JSON object with tag, category, sub_category, type, event, message and extra.
 */
package com.kwai.adclient.kscommerciallogger.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条实时日志：打印时取 tag 与分类，上报时以 reportKey 为键、本条的 JSON 文本为值
 */
public class RtLog {

    /**
     * 日志分类
     */
    public static class Category {
        /**
         * Category exposes its value as a public field while Type uses a getter; toString reads
         * both.
         */
        public final String value;

        public Category(String value) {
            this.value = value;
        }
    }

    /**
     * 日志类型
     */
    public static class Type {
        private final String value;

        public Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String reportKey;
    private final String tag;
    private final Category category;
    private final Category subCategory;
    private final Type type;
    private final String event;
    private final JSONObject message;
    private final JSONObject extra;

    public RtLog(String reportKey, String tag, Category category, Category subCategory, Type type,
                 String event, JSONObject message, JSONObject extra) {
        // The JSONObject references are stored, not copied, so later changes to message or extra
        // show up in toString.
        this.reportKey = reportKey;
        this.tag = tag;
        this.category = category;
        this.subCategory = subCategory;
        this.type = type;
        this.event = event;
        this.message = message;
        this.extra = extra;
    }

    public String getReportKey() {
        return reportKey;
    }

    public String getTag() {
        return tag;
    }

    public Category getCategory() {
        return category;
    }

    public Category getSubCategory() {
        return subCategory;
    }

    public Type getType() {
        return type;
    }

    public String getEvent() {
        return event;
    }

    public JSONObject getMessage() {
        return message;
    }

    public JSONObject getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", tag);
            // org.json removes a key whose value is null, so a missing category, type, tag or
            // event is left out of the output.
            json.put("category", category == null ? null : category.value);
            json.put("sub_category", subCategory == null ? null : subCategory.value);
            json.put("type", type == null ? null : type.getValue());
            json.put("event", event);
            // message and extra are nested as JSON objects, not as quoted strings.
            json.put("message", message);
            json.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
