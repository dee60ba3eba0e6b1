/*
 * Pairs a cup id fixed at construction with a drunk flag that starts false and changes only
 * through setDrink.
 */
package com.garrilix.common.bean.walk;

/**
 * One cup on the drink-water page.
 */
public class ToolDwItemBean {

    private final int id;
    private boolean drink;

    public ToolDwItemBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isDrink() {
        return drink;
    }

    public void setDrink(boolean drink) {
        this.drink = drink;
    }
}
