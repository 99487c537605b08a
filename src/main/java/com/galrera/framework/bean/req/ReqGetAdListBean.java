/*
 * Same shape as ReqCategoryBean: one code string over the ReqBaseBean fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqGetAdListBean extends ReqBaseBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
