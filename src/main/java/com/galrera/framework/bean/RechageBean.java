/*
 * Describes one purchasable product: id, texts, list and sale prices, and the fields for a
 * recurring charge (sign type, per-charge amount, period type, period and execute time). Prices
 * and amounts are strings, so any arithmetic needs parsing first. The numeric fields are boxed, so
 * each can be null when absent.
 */
package com.galrera.framework.bean;

/**
 * 充值产品, signType为1时为自动续费产品
 */
public class RechageBean {
    /**
     * Boxed Long, so unboxing it into a long throws NullPointerException if it was never set.
     */
    private Long productId;
    private String name;
    private String description;
    private String remark;
    /**
     * price and salePrice are separate strings; nothing here checks that either is numeric or that
     * the sale price is lower.
     */
    private String price;
    private String salePrice;
    /**
     * Boxed, so a check like signType == 1 unboxes it and throws on null;
     * Integer.valueOf(1).equals(signType) avoids that.
     */
    private Integer signType;
    private String singleAmount;
    private String periodType;
    private Integer period;
    private Integer executeTime;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getSignType() {
        return signType;
    }

    public void setSignType(Integer signType) {
        this.signType = signType;
    }

    public String getSingleAmount() {
        return singleAmount;
    }

    public void setSingleAmount(String singleAmount) {
        this.singleAmount = singleAmount;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(Integer executeTime) {
        this.executeTime = executeTime;
    }
}
