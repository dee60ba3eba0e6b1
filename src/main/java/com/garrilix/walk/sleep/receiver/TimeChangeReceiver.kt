package com.garrilix.walk.sleep.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Tells of each passing minute (ACTION_TIME_TICK, which can only be registered at run time) and of
 * a change of the clock or time zone.
 */
class TimeChangeReceiver : BroadcastReceiver() {
    private val timeTick = MutableLiveData<Boolean?>()
    private var registered = false

    fun getTimeTick(): LiveData<Boolean?> = timeTick

    override fun onReceive(context: Context?, intent: Intent?) {
        // Always true: observers react to the update, not the value. setValue needs the main
        // thread, where onReceive of a receiver registered this way runs by default.
        timeTick.value = true
    }

    fun register(activity: Activity) {
        // The flag keeps the calls paired: a second registration is skipped, and so is
        // unregistering a receiver that is not registered, which would throw.
        if (registered) return
        val filter = IntentFilter(Intent.ACTION_TIME_TICK).apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }
        activity.registerReceiver(this, filter)
        registered = true
    }

    fun unregister(activity: Activity) {
        if (!registered) return
        activity.unregisterReceiver(this)
        registered = false
    }
}
