/*
 * Request body that holds a comment id, target id and add type beside the shared ReqBaseBean
 * fields.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqCommentAddBean extends ReqBaseBean {
    private String commentId;
    private String targetId;
    /**
     * Boxed Integer, so it stays null when unset; no allowed values are defined here.
     */
    private Integer addType;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Integer getAddType() {
        return addType;
    }

    public void setAddType(Integer addType) {
        this.addType = addType;
    }
}
