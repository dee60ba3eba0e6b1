package com.garrilix.common.bean.walk;

/**
 * A video task row of the home list (type 15), Gson-mapped: the videos watched and needed, and the
 * seconds left before the next one.
 */
public class VideoTaskInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /**
         * This is 0 when absent. The setter lets code count it down after mapping.
         */
        private int remain_time;
        /**
         * Both counts are 0 when absent. A ratio of finish_num / total_num needs total_num above
         * 0.
         */
        private int finish_num;
        private int total_num;

        public String getTitle() {
            return title;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public int getTotal_num() {
            return total_num;
        }
    }
}
