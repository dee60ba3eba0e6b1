package com.garrilix.walk.utils

import unnamed.SpHelper

/**
 * Remembers which once-only ads have been shown, by key.
 */
object AdRecordUtils {
    /**
     * A key never marked reads as not shown.
     */
    fun isShown(key: String): Boolean = SpHelper.getBoolean(key, false)

    fun markShown(key: String) = SpHelper.putBoolean(key, true)
}
