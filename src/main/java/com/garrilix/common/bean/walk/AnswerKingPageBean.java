package com.garrilix.common.bean.walk;

/**
 * The "Answer King" quiz page data, Gson-mapped: the user's gold, the questions answered today and
 * the day's limit.
 */
public class AnswerKingPageBean {

    private int gold;
    private int answered;
    /**
     * For example, answered 5 with limit 10 leaves 5 questions today.
     */
    private int limit;

    public int getGold() {
        return gold;
    }

    public int getAnswered() {
        return answered;
    }

    public int getLimit() {
        return limit;
    }
}
