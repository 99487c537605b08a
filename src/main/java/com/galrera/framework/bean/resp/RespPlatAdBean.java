/*
 * Response bean extending RespCommon whose data field reuses the ReqAdParamBean type from the ad
 * package rather than a separate response type.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.RespCommon;

public class RespPlatAdBean extends RespCommon {
    private ReqAdParamBean data;

    public ReqAdParamBean getData() {
        return data;
    }

    public void setData(ReqAdParamBean data) {
        this.data = data;
    }
}
