package com.garrilix.common.bean.walk;

/**
 * The user row of the "me" list (type 2), Gson-mapped.
 */
public class HomeMeUserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * These names are the JSON keys as spelled. Gson maps by field name, and both stay null
         * when absent.
         */
        private String userhead;
        private String nickname;

        public String getUserhead() {
            return userhead;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
