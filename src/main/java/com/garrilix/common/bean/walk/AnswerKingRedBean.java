package com.garrilix.common.bean.walk;

/**
 * The "Answer King" red packet result, Gson-mapped: the gold it gave and the user's gold after it.
 */
public class AnswerKingRedBean {

    private int gold;
    /**
     * Gson fills this by the field name total_gold, not by the getter's name.
     */
    private int total_gold;

    public int getGold() {
        return gold;
    }

    public int getTotalGold() {
        return total_gold;
    }
}
