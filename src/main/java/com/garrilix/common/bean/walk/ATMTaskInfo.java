package com.garrilix.common.bean.walk;

/**
 * The daily ATM task row of the home list (type 17), Gson-mapped; its data holds the title shown.
 */
public class ATMTaskInfo {

    /**
     * Null when the row comes without data, so check it before reading the title.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
