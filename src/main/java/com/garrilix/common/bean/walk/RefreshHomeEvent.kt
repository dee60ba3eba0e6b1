package com.garrilix.common.bean.walk

/** Asks the home page to reload; position is the page or item it came from. */
class RefreshHomeEvent(val refresh: Boolean, val position: Int) {
    companion object {
        /**
         * Receivers compare position with this value for the home main page.
         */
        const val POSITION_HOME_MAIN = 0
    }
}
