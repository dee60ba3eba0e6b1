/*
 * Holds one night's record as six strings, each with a plain getter and setter and no parsing or
 * checks, so dates and durations keep whatever text the caller stored.
 */
package com.garrilix.common.bean.walk;

/**
 * One night of the sleep log.
 */
public class SleepPlayBean {

    private String createDate;
    private String startDate;
    private String endDate;
    /**
     * The duration is text, not a number, so sorting or summing nights needs parsing first; an
     * unset value is null.
     */
    private String durationTime;
    private String remarksTip;
    /**
     * Also free text: nothing here limits it to a set of values.
     */
    private String intervalType;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public String getRemarksTip() {
        return remarksTip;
    }

    public void setRemarksTip(String remarksTip) {
        this.remarksTip = remarksTip;
    }

    public String getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }
}
