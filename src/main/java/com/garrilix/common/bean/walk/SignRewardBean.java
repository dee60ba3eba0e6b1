package com.garrilix.common.bean.walk;

/**
 * The reward of a sign-in, Gson-mapped: the gold it gave.
 */
public class SignRewardBean {

    /**
     * The gold is kept as a String and is null when absent. Parse it before doing any arithmetic.
     */
    private String gold;

    public String getGold() {
        return gold;
    }
}
