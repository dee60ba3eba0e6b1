package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The home tab configuration, Gson-mapped: the tabs, each with its name.
 */
public class TabConfigList {

    /**
     * Null when the JSON lacks "list", so check for null before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
