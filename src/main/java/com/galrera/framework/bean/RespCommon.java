/*
 * Base for response beans such as ConfigBean and SuccOrderDataBean. code is a string, so compare
 * it with equals, not ==.
 */
package com.galrera.framework.bean;

/**
 * 返回结果公共部分, code为"0"时成功
 */
public class RespCommon {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
