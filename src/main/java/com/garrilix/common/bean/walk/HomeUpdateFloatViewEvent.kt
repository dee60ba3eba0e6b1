package com.garrilix.common.bean.walk

/** The home feed was shown; the float window reads its state again. */
class HomeUpdateFloatViewEvent
