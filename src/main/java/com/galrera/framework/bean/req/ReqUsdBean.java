/*
 * Request bean extending ReqBaseBean that carries several codes, a year, a from/to pair and an
 * amount; setters store values as given, and nothing validates them or relates them to each other.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqUsdBean extends ReqBaseBean {
    private String code;
    private String bankCode;
    private String shopCode;
    /**
     * year, from and to are plain strings, so any date or range format is decided by the caller
     * and is not checked here.
     */
    private String year;
    private String from;
    private String to;
    /**
     * Boxed Double, so an unset amount reads back as null, and unboxing it to a primitive double
     * throws NullPointerException.
     */
    private Double money;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }
}
