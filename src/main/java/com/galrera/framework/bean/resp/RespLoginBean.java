/*
 * Response bean extending RespCommon whose payload is a single string held in data.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.RespCommon;

public class RespLoginBean extends RespCommon {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
