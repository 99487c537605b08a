/*
 * Response bean that describes a file by name, suffix, url and domain, together with the request,
 * scan, status and flag fields also found in QrcodeRecodeBean, and the user remark, template and
 * code colour. Every field is a String. Every accessor passes its value straight through except
 * getCreateTime, which runs the stored value through DateUtils on each read while the field keeps
 * the raw text.
 */
package com.galrera.framework.bean;

import com.galrera.framework.bean.resp.RespBaseBean;
import com.galrera.framework.util.DateUtils;

public class UserOssBean extends RespBaseBean {

    private String id;
    private String requestNo;
    private String scanNum;
    private String status;
    private String complaintNum;
    private String delFlag;
    /**
     * scanNum, complaintNum and maxVisits are strings with no numeric check, so they need parsing
     * before any arithmetic or comparison.
     */
    private String maxVisits;
    private String fileName;
    private String fileSuffix;
    private String url;
    /**
     * Holds the value exactly as it was set; only the getter reformats it.
     */
    private String createTime;
    private String userStatus;
    private String userDelFlag;
    private String domain;
    private String codeType;
    private String userRemark;//自定义名称
    private String userTemplete;//模板内容
    private String codeColor;//二维码颜色

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Formats on every call rather than once when the value is set, so the result depends on
     * whatever DateUtils does with the raw text, including null or text it cannot handle. Code
     * that reads the field directly instead of through this getter sees the unformatted value.
     */
    public String getCreateTime() {
        return DateUtils.getFormatDateString(createTime);
    }

    /**
     * Stores the argument unformatted, so a value read through getCreateTime and then set again is
     * passed through DateUtils a second time on the next read.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserDelFlag() {
        return userDelFlag;
    }

    public void setUserDelFlag(String userDelFlag) {
        this.userDelFlag = userDelFlag;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public String getUserTemplete() {
        return userTemplete;
    }

    public void setUserTemplete(String userTemplete) {
        this.userTemplete = userTemplete;
    }

    public String getCodeColor() {
        return codeColor;
    }

    /**
     * Like every other setter here, it stores null or empty values as given, with no default.
     */
    public void setCodeColor(String codeColor) {
        this.codeColor = codeColor;
    }
}
