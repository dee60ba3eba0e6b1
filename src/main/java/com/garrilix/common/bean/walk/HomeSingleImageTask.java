package com.garrilix.common.bean.walk;

/**
 * A single-image task row of the home list (type 21), Gson-mapped: its url says which banner it is.
 */
public class HomeSingleImageTask {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All three stay null when the JSON lacks them, because Gson leaves missing fields unset.
         */
        private String url;
        private String title;
        private String content;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
