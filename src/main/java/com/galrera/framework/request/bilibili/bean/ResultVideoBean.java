/*
 * Result holder with a string code and an untyped data map, so callers must cast each nested value
 * themselves; both fields are null until set.
 */
package com.galrera.framework.request.bilibili.bean;

import java.util.Map;

public class ResultVideoBean {
    private String code;
    private Map<String, Object> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
