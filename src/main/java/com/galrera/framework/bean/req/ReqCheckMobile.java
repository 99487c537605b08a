/*
 * Request body with a mobile number and product id on top of ReqBaseBean. productId is a string
 * here, unlike the Long used in RechageBean and ReqOrderBean.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqCheckMobile extends ReqBaseBean {
    private String mobile;
    private String productId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
