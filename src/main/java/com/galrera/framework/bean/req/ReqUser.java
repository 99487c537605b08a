/*
 * Request bean extending ReqBaseBean that adds one string field, referralCode, stored unchecked
 * with plain accessors.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqUser extends ReqBaseBean {
    private String referralCode;

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
