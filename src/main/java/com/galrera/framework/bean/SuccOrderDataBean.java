/*
 * Response that wraps a list of SuccOrderBean rows and inherits code and message from RespCommon;
 * rows is null until set.
 */
package com.galrera.framework.bean;

import java.util.List;

/**
 * 成功订单列表返回
 */
public class SuccOrderDataBean extends RespCommon {
    private List<SuccOrderBean> rows;

    public List<SuccOrderBean> getRows() {
        return rows;
    }

    public void setRows(List<SuccOrderBean> rows) {
        this.rows = rows;
    }
}
