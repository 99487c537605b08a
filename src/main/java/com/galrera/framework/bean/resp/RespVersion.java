/*
 * Response bean extending RespCommon whose data is a single VersionBean, null until set.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.RespCommon;
import com.galrera.framework.bean.VersionBean;

public class RespVersion extends RespCommon {
    private VersionBean data;

    public VersionBean getData() {
        return data;
    }

    public void setData(VersionBean data) {
        this.data = data;
    }
}
