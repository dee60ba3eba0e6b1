/*
 * Callback with an empty onChanged that observers override; DayCellAdapter.notifyObservers calls
 * it on each.
 */
package com.garrilix.ydyb.adapter;

public class DataChangeListener {
    public void onChanged() {

    }
}
