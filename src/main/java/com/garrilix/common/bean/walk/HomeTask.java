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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String apk_packagename;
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
        }
    }
}
