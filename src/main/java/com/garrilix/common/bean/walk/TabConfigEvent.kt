package com.garrilix.common.bean.walk

/** The home page was pulled to refresh; the tab configuration is loaded again. */
class TabConfigEvent
