/*
 * Plain holder for Alipay order inputs; OrderInfoUtil.buildOrderParamMap reads its app id, amount,
 * trade number, subject, product code and agreement parameters into the request map.
 */
package com.galrera.framework.pay.alipay;

import java.util.Map;

/**
 * 支付宝订单参数
 */
public class AlipayBean {
    private String appId;
    /**
     * The amount is a String and is copied into biz_content unchanged, so its decimal format is
     * whatever the caller set.
     */
    private String total_amount;
    private String out_trade_no;
    private String subject;
    /**
     * buildOrderParamMap does not put this field into the map; OrderInfoUtil.getSign receives its
     * key as a separate argument.
     */
    private String privateKey;
    private String product_code;
    /**
     * Raw Map; when non-null, Gson writes it as a nested JSON object inside biz_content, and when
     * null the key is left out.
     */
    private Map agreement_sign_params;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public Map getAgreement_sign_params() {
        return agreement_sign_params;
    }

    public void setAgreement_sign_params(Map agreement_sign_params) {
        this.agreement_sign_params = agreement_sign_params;
    }
}
