/*
 * Holds one feedback record: phone, creation time, opinion text and reply, all strings with plain
 * getters and setters.
 */
package com.galrera.framework.bean;

/**
 * 用户反馈
 */
public class FeedBackBean {
    private String phone;
    /**
     * Kept as a string, so no date parsing or format check happens here.
     */
    private String createTime;
    private String opinion;
    private String reply;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
