/*
 * Carries one group of feature rows from the JSON object's data.list into ListBeans, which Gson
 * fills by matching field names, so h5_url must keep the key's exact spelling even though its
 * getter is named getH5Url. Callers walk getData().getList() and may then mark rows through the
 * first and hideDivider setters.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * A "me" page group of feature rows (type 5), Gson-mapped.
 */
public class HomeMeFeatures {

    /**
     * Null when the JSON has no data key, so a caller reading getData().getList() meets that null
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One feature row: its text, the link it opens, and an optional notice or version. */
        public static class ListBean {

            private String text;
            private String url;
            private String h5_url;
            private String notice;
            private String version;
            private boolean first;
            private boolean hideDivider;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public String getH5Url() {
                return h5_url;
            }

            public String getNotice() {
                return notice;
            }

            public String getVersion() {
                return version;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public void setHideDivider(boolean hideDivider) {
                this.hideDivider = hideDivider;
            }
        }
    }
}
