package com.garrilix.common.bean.walk;

/**
 * A task category title row of the home list (type 8), Gson-mapped; its data holds the title shown.
 */
public class HomeTaskCategoryTitle {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the JSON lacks "title"; Gson leaves missing fields unset.
         */
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
