package com.garrilix.common.event

/** A reward video finished; type is its position. */
class ContinueEvent(val type: Int)
