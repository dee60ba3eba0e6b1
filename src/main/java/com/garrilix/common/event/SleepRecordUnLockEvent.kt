package com.garrilix.common.event

/** The reward video that unlocks sleep recording finished. */
class SleepRecordUnLockEvent
