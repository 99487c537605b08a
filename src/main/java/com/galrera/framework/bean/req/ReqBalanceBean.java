/*
 * Request body that adds a type, account name, account number and amount to the shared ReqBaseBean
 * fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqBalanceBean extends ReqBaseBean {
    private String type;
    private String acctName;
    private String acctNo;
    /**
     * A Double, so the amount is binary floating point and 0.1, for example, is not exact; it is
     * also null when unset.
     */
    private Double amount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
