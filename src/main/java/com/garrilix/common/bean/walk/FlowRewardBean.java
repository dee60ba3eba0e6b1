package com.garrilix.common.bean.walk;

/**
 * The gold of a data-flow reward, Gson-mapped.
 */
public class FlowRewardBean {

    /**
     * Gold is text here, unlike the int gold of the other beans.
     */
    private String gold;

    public String getGold() {
        return gold;
    }
}
