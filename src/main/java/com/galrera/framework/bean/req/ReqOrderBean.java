/*
 * Order request body: channel, mobile, order number, three bless fields, pay type, product id and
 * amount over the shared ReqBaseBean fields. The types differ: payType is a boxed Integer,
 * productId a boxed Long and amount a string, so each is converted its own way.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqOrderBean extends ReqBaseBean {
    private String channelNumber;
    private String mobile;
    private String orderNo;
    private String blessName;
    private String blessType;
    private String blessDesc;
    /**
     * Boxed Integer, so it is null when unset, and unboxing it then throws NullPointerException.
     */
    private Integer payType;
    /**
     * A Long, matching RechageBean.productId, so a product's id can be copied across without
     * conversion.
     */
    private Long productId;
    /**
     * A string, so a price like "9.90" passes through unparsed and unrounded.
     */
    private String amount;

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBlessName() {
        return blessName;
    }

    public void setBlessName(String blessName) {
        this.blessName = blessName;
    }

    public String getBlessType() {
        return blessType;
    }

    public void setBlessType(String blessType) {
        this.blessType = blessType;
    }

    public String getBlessDesc() {
        return blessDesc;
    }

    public void setBlessDesc(String blessDesc) {
        this.blessDesc = blessDesc;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
