/*
 * Response bean that carries an id, a request number, a scan count, a status, a complaint count, a
 * delete flag and a maximum visit count. All of them are strings, read and written without
 * conversion.
 */
package com.galrera.framework.bean;

import com.galrera.framework.bean.resp.RespBaseBean;

public class QrcodeRecodeBean extends RespBaseBean {

    /**
     * UserOssBean repeats these seven fields under the same names, so keep both classes in step
     * when either changes.
     */
    private String id;
    private String requestNo;
    /**
     * scanNum, complaintNum and maxVisits are strings that no setter checks for numeric content,
     * so they must be parsed before they can be compared as numbers.
     */
    private String scanNum;
    private String status;
    private String complaintNum;//举报次数
    private String delFlag;//删除标识
    private String maxVisits;//最大次数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getScanNum() {
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.scanNum = scanNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComplaintNum() {
        return complaintNum;
    }

    public void setComplaintNum(String complaintNum) {
        this.complaintNum = complaintNum;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getMaxVisits() {
        return maxVisits;
    }

    public void setMaxVisits(String maxVisits) {
        this.maxVisits = maxVisits;
    }
}
