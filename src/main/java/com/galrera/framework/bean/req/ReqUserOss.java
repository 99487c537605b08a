/*
 * Request bean with thirteen string fields, including identifiers, flags, a file name and suffix,
 * and a content string. Each getter turns a null or empty field into "" without writing it back,
 * so callers that go through getters never see null while the field keeps whatever was set.
 * Setters store their arguments as given, with no trimming or validation.
 */
package com.galrera.framework.bean.req;

import com.blankj.utilcode.util.StringUtils;
import com.galrera.framework.bean.common.ReqBaseBean;

/**
 * @Description: 文件保存的入参
 */
public class ReqUserOss extends ReqBaseBean {
    private String logId;//是 	string 	用户id
    private String requestNo;//是 	string 	订单号
    /**
     * userStatus is a String, not a boolean, so any text is accepted and an unset value reads back
     * as "".
     */
    private String userStatus;//	false 	string 	真假鉴定 true为真，false为假
    private String delFlag;
    private String codeType;//	false 	string  二维码鉴定标识
    private String domain;//	false 	string  扫描返回的域名
    /**
     * fileName and fileSuffix are stored separately and are never joined or checked here, so a
     * suffix is passed through with or without a leading dot, exactly as given.
     */
    private String fileName;//	是 	string 	原图片文件名称
    private String fileSuffix;//	false 	string 	原图片文件后缀
    /**
     * getContent returns the stored string unchanged; this class does no encoding or decoding.
     */
    private String content;//	是 	string 	图片二进制转base64字符串
    private String reqUrl;//	false 	string 	扫描的url
    private String userRemark;//	false 	string 	自定义名称
    private String userTemplete;//	false 	string 	模板内容
    private String codeColor;//	false 	string 	二维码颜色

    /**
     * StringUtils.isEmpty is true for null and for a zero-length string, so a string of spaces is
     * not empty and comes back unchanged.
     */
    public String getLogId() {
        if (StringUtils.isEmpty(logId)) {
            return "";
        }
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getRequestNo() {
        if (StringUtils.isEmpty(requestNo)) {
            return "";
        }
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getUserStatus() {
        if (StringUtils.isEmpty(userStatus)) {
            return "";
        }
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getDelFlag() {
        if (StringUtils.isEmpty(delFlag)) {
            return "";
        }
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getCodeType() {
        if (StringUtils.isEmpty(codeType)) {
            return "";
        }
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getDomain() {
        if (StringUtils.isEmpty(domain)) {
            return "";
        }
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getFileName() {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSuffix() {
        if (StringUtils.isEmpty(fileSuffix)) {
            return "";
        }
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getContent() {
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReqUrl() {
        if (StringUtils.isEmpty(reqUrl)) {
            return "";
        }
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public String getUserRemark() {
        if (StringUtils.isEmpty(userRemark)) {
            return "";
        }
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public String getUserTemplete() {
        if (StringUtils.isEmpty(userTemplete)) {
            return "";
        }
        return userTemplete;
    }

    public void setUserTemplete(String userTemplete) {
        this.userTemplete = userTemplete;
    }

    /**
     * codeColor follows the same empty-to-"" rule as every other getter here. A new field needs
     * its own getter written the same way so that callers keep getting non-null values.
     */
    public String getCodeColor() {
        if (StringUtils.isEmpty(codeColor)) {
            return "";
        }
        return codeColor;
    }

    public void setCodeColor(String codeColor) {
        this.codeColor = codeColor;
    }
}
