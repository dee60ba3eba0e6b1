package com.garrilix.common.bean.walk;

/**
 * The daily ATM page's data, Gson-mapped: the money that can be taken out today and its note.
 */
public class DayAtmBean {

    /**
     * Money is kept as text, as sent, and is null when absent.
     */
    private String money;
    private String desc;

    public String getMoney() {
        return money;
    }

    public String getDesc() {
        return desc;
    }
}
