package com.garrilix.common.event

/** The reward video that unlocks the sleep-aid audio finished. */
class SleepRecordResultUnLockEvent
