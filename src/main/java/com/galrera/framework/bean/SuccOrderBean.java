/*
 * Holds one successful order entry as four strings: user name, times, name and avatar, with plain
 * accessors and no checks.
 */
package com.galrera.framework.bean;

/**
 * 成功订单
 */
public class SuccOrderBean {
    private String userName;
    /**
     * Kept as a string with no parsing.
     */
    private String times;
    private String name;
    /**
     * Just a string; nothing here loads or checks it.
     */
    private String avatar;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
