/*
 * Request bean extending ReqBaseBean with four string fields and their accessors; values are kept
 * exactly as set, with no checks, so null or empty strings pass through unchanged.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqUploadLogBean extends ReqBaseBean {
    private String url;
    /**
     * Kept apart from fileName; nothing here joins the suffix onto the name.
     */
    private String suffix;
    private String fileName;
    private String requestNo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }
}
