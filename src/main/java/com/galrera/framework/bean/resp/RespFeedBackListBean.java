/*
 * Response bean extending RespCommon that holds a list of FeedBackBean rows and a total count.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.FeedBackBean;
import com.galrera.framework.bean.RespCommon;
import java.util.List;

public class RespFeedBackListBean extends RespCommon {
    /**
     * The total is a String, not a number, so callers must parse it themselves before doing any
     * arithmetic.
     */
    private String total;
    private List<FeedBackBean> rows;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<FeedBackBean> getRows() {
        return rows;
    }

    public void setRows(List<FeedBackBean> rows) {
        this.rows = rows;
    }
}
