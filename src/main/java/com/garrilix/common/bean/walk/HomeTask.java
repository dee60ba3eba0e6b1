/*
 * Maps a task group whose rows arrive under data.list, each a ListBean that Gson fills from keys
 * named exactly like its snake_case fields. Callers read getData().getList(), then may set the
 * hideDivider, first and last flags on rows and rewrite countdown, the one JSON value here with a
 * setter.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * A group of task rows (type 4), Gson-mapped; a row's app, when installed, hides the row.
 */
public class HomeTask {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null, not empty, when the JSON has no list key.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String apk_packagename;
            private String title;
            private String url;
            /**
             * With no setters, need_num and finish_num change only when the JSON is parsed again,
             * and a missing key leaves 0.
             */
            private int need_num;
            private int finish_num;
            private int countdown;
            private boolean hideDivider;
            private boolean first;
            private boolean last;

            public String getApkPackagename() {
                return apk_packagename;
            }

            public void setHideDivider(boolean hideDivider) {
                this.hideDivider = hideDivider;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public int getNeed_num() {
                return need_num;
            }

            public int getFinish_num() {
                return finish_num;
            }

            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }
        }
    }
}
