/*
 * Response bean extending RespCommon whose data is a list of RechageBean items, null until set and
 * stored as passed.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.RechageBean;
import com.galrera.framework.bean.RespCommon;
import java.util.List;

public class RespRechageBean extends RespCommon {
    private List<RechageBean> data;

    public List<RechageBean> getData() {
        return data;
    }

    public void setData(List<RechageBean> data) {
        this.data = data;
    }
}
