package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The user's withdrawal records, Gson-mapped.
 */
public class CzjlInfoBeanList {

    /**
     * The elements are untyped. Gson fills them with maps, not with typed records.
     */
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
