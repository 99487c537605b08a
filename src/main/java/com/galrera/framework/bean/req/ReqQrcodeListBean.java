/*
 * Adds a list of order strings to the ReqBaseBean fields. The list is null until set, and the
 * setter keeps the caller's list reference.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;
import java.util.List;

public class ReqQrcodeListBean extends ReqBaseBean {
    private List<String> orderList;

    public List<String> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<String> orderList) {
        this.orderList = orderList;
    }
}
