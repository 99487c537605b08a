/*
 * Request bean that carries an appProvider string and five boolean switches. Each switch starts
 * true, so a new instance has all five enabled until a setter turns one off. Nothing ties the
 * switches to each other or to appProvider.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqPayConfig extends ReqBaseBean {
    private String appProvider;
    /**
     * Primitive booleans cannot be null, so each switch is either its default of true or the last
     * value set.
     */
    private boolean wxlogin = true;
    private boolean wxPay = true;
    private boolean qqlogin = true;
    private boolean ailPay = true;
    private boolean wxwebPay = true;

    public String getAppProvider() {
        return appProvider;
    }

    public void setAppProvider(String appProvider) {
        this.appProvider = appProvider;
    }

    public boolean isWxlogin() {
        return wxlogin;
    }

    public void setWxlogin(boolean wxlogin) {
        this.wxlogin = wxlogin;
    }

    public boolean isWxPay() {
        return wxPay;
    }

    public void setWxPay(boolean wxPay) {
        this.wxPay = wxPay;
    }

    public boolean isQqlogin() {
        return qqlogin;
    }

    public void setQqlogin(boolean qqlogin) {
        this.qqlogin = qqlogin;
    }

    public boolean isAilPay() {
        return ailPay;
    }

    public void setAilPay(boolean ailPay) {
        this.ailPay = ailPay;
    }

    public boolean isWxwebPay() {
        return wxwebPay;
    }

    public void setWxwebPay(boolean wxwebPay) {
        this.wxwebPay = wxwebPay;
    }
}
