package com.garrilix.common.bean

/** The sign-in reminders were written to (true) or removed from (false) the calendar. */
class SignCalendarRemindEvent(val result: Boolean)
