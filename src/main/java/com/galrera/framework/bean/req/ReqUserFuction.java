/*
 * Request bean with a product code, a Long function id and an Integer use count, all passed
 * through unchanged.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqUserFuction extends ReqBaseBean {
    /**
     * These boxed types allow null, so auto-unboxing getFuncId or getUseNum while the value is
     * unset throws NullPointerException.
     */
    private Long funcId;
    private String productCode;
    private Integer useNum;
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Long getFuncId() {
        return funcId;
    }

    public void setFuncId(Long funcId) {
        this.funcId = funcId;
    }

    public Integer getUseNum() {
        return useNum;
    }

    public void setUseNum(Integer useNum) {
        this.useNum = useNum;
    }
}
