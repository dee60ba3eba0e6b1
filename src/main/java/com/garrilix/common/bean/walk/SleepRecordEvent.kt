package com.garrilix.common.bean.walk

/** The sleep banner was tapped: the sleep-record page is asked for. */
class SleepRecordEvent
