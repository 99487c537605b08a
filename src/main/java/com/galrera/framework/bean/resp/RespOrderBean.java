/*
 * Response bean extending RespCommon whose data holds the fields returned for an order; the nested
 * Data class carries all of them as strings with plain accessors, and the outer class only wraps
 * one Data instance.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.RespCommon;

public class RespOrderBean extends RespCommon {
    /**
     * Null until set, so callers must check it before reading any nested field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing RespOrderBean instance.
     */
    public static class Data {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String paykey;
        /**
         * totalFee is a String, so no unit or number format is applied here; a caller must parse
         * it before any arithmetic.
         */
        private String totalFee;
        private String agreementNo;
        /**
         * mwebUrl, outTradeNo and payDomain are stored verbatim; no URL or format check is made on
         * them.
         */
        private String mwebUrl;
        private String outTradeNo;
        private String payDomain;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPaykey() {
            return paykey;
        }

        public void setPaykey(String paykey) {
            this.paykey = paykey;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getAgreementNo() {
            return agreementNo;
        }

        public void setAgreementNo(String agreementNo) {
            this.agreementNo = agreementNo;
        }

        public String getMwebUrl() {
            return mwebUrl;
        }

        public void setMwebUrl(String mwebUrl) {
            this.mwebUrl = mwebUrl;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getPayDomain() {
            return payDomain;
        }

        public void setPayDomain(String payDomain) {
            this.payDomain = payDomain;
        }
    }
}
