package com.garrilix.common.bean.walk;

/**
 * An image task row of the home and "me" lists (type 3), Gson-mapped; position says which list.
 */
public class HomeImageTask {

    /**
     * This has only a setter and reads zero until set.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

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
