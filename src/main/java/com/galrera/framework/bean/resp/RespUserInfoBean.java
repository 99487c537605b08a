/*
 * Response bean extending RespCommon whose data is a nested UserInfo record of four strings (name,
 * type, end date and avatar), each with plain accessors.
 */
package com.galrera.framework.bean.resp;

import com.galrera.framework.bean.RespCommon;

public class RespUserInfoBean extends RespCommon {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an enclosing RespUserInfoBean.
     */
    public static class UserInfo {
        private String userName;
        private String userType;
        /**
         * endDate is kept as text; no date parsing or format is applied, so any comparison must
         * parse it first.
         */
        private String endDate;
        private String avatar;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
