package com.garrilix.common.bean.walk;

/**
 * A task shown in the home header: its title and the seconds left before it can be done again.
 */
public class MainHeaderTaskBean {

    private String title;
    /**
     * This is 0 when absent. The setter lets code count it down after mapping.
     */
    private int times;

    public String getTitle() {
        return title;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
