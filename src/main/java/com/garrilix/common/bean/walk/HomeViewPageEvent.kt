package com.garrilix.common.bean.walk

/** Asks the main screen for one of its pages. */
class HomeViewPageEvent(val page: Int) {
    /**
     * Receivers compare page with these constants, so each page needs its own distinct value.
     */
    companion object {
        /** The red-packet group page. */
        const val HOME_HBQ_PAGE = 1
    }
}
