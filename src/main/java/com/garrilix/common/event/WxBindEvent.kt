package com.garrilix.common.event

/** A WeChat account was bound; handle() runs what the binder asked to follow. */
class WxBindEvent(private val next: () -> Unit) {
    /**
     * This runs next on the caller's thread each time it is called, and nothing stops a second
     * run.
     */
    fun handle() = next()
}
