package com.garrilix.common.bean.walk;

/**
 * A lottery task row of the home list (types 9 and 16), Gson-mapped; its data holds the title shown.
 */
public class HomeLotteryTask {

    /**
     * Null if the server sends no data. The title inside may be null too.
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
