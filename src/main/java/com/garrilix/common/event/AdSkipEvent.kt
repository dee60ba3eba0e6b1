package com.garrilix.common.event

/** The user skipped a reward video before its end. */
class AdSkipEvent
