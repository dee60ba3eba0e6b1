package com.garrilix.common.event

/** The extra-video task row was tapped: the videos watched and the videos needed. */
class HomeExtraVideoTaskClickEvent(@JvmField val finishedCount: Int, @JvmField val totalCount: Int)
