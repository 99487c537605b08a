/*
 * Response bean extending RespCommon that carries a list of PayConfigBean rows; the list is null
 * until setRows is called.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.PayConfigBean;
import com.galrera.framework.bean.RespCommon;
import java.util.List;

public class RespPayConfigBean extends RespCommon {
    private List<PayConfigBean> rows;

    public List<PayConfigBean> getRows() {
        return rows;
    }

    public void setRows(List<PayConfigBean> rows) {
        this.rows = rows;
    }
}
