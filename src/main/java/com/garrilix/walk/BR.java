package com.garrilix.walk;

/**
 * Ids of the binding variables of the com.garrilix.walk layouts.
 */
public class BR {
    /**
     * _all, which is 0, stands for every variable in notifyPropertyChanged. Binding classes look
     * variables up by these ids, so a changed value breaks them.
     */
    public static final int _all = 0;
    public static final int clickHandler = 1;
    public static final int listener = 2;
    public static final int signInDay = 3;
    public static final int controller = 4;
    public static final int click = 5;
    public static final int actions = 6;
    public static final int vm = 7;
}
