/*
 * Finds, counts, deletes and inserts calendar-provider events by exact title, or by title and
 * description. insertEvent first needs a calendar id from calendarId. calendarId takes the first
 * row the calendar query returns. If there is none, it creates a local calendar under ACCOUNT_NAME
 * and returns that calendar's new id. If that also fails it returns null, and nothing is written.
 * Each event that is inserted then gets one alert reminder, tied to the event id at the end of the
 * event's new URI.
 */
package com.garrilix.walk.utils.calendarutil

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import java.util.TimeZone

/**
 * Events in the device's calendar provider: the sign-in reminders are written to the first
 * calendar, or to a local calendar of the app's own when the device has none.
 */
object CalendarHelper {

    private const val ACCOUNT_NAME = "zoulubao"

    /** Whether the sign-in reminders are in the calendar. */
    fun hasRemindEvent(context: Context): Boolean =
        hasEventTitle(context, SignRemindCalendarUtil.TITLE) || hasEventTitle(context, SignRemindCalendarUtil.TITLE_TONGZHI)

    /**
     * The whole title must match; a query that gives no cursor counts as zero events.
     */
    fun hasEventTitle(context: Context, title: String): Boolean = count(context, "${Events.TITLE}=?", arrayOf(title)) > 0

    fun hasEvent(context: Context, title: String, content: String): Boolean =
        count(context, "${Events.TITLE}=? AND ${Events.DESCRIPTION}=?", arrayOf(title, content)) > 0

    /**
     * The selection has no calendar filter, so same-titled events in every calendar are removed,
     * not only those written by insertEvent.
     */
    fun deleteEvents(context: Context, title: String) {
        context.contentResolver.delete(Events.CONTENT_URI, "${Events.TITLE}=?", arrayOf(title))
    }

    /** Adds an event of ten minutes at beginTime with an alert remindMinutes before it. */
    fun insertEvent(context: Context, title: String, content: String, beginTime: Long, remindMinutes: Int) {
        val calendarId = calendarId(context) ?: return
        val event = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            put(Events.TITLE, title)
            put(Events.DESCRIPTION, content)
            put(Events.DTSTART, beginTime)
            // 10 * 60 * 1000 is 600,000 ms, so an event starting at 9:00 ends at 9:10.
            put(Events.DTEND, beginTime + 10 * 60 * 1000)
            put(Events.HAS_ALARM, 1)
            // The provider expects a time zone on each event; the device's default zone is used.
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // If the provider refuses the event, the method stops here and no reminder row is written.
        val eventUri = context.contentResolver.insert(Events.CONTENT_URI, event) ?: return
        val reminder = ContentValues().apply {
            // The reminder is linked to its event by the id parsed from the end of the event's
            // URI.
            put(Reminders.EVENT_ID, ContentUris.parseId(eventUri))
            put(Reminders.MINUTES, remindMinutes)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(Reminders.CONTENT_URI, reminder)
    }

    /**
     * Only the _ID column is fetched because only the row count is used; use closes the cursor
     * afterwards.
     */
    private fun count(context: Context, selection: String, args: Array<String>): Int =
        context.contentResolver.query(Events.CONTENT_URI, arrayOf(Events._ID), selection, args, null)
            ?.use { it.count } ?: 0

    private fun calendarId(context: Context): Long? {
        // The query has no selection or sort order, so the choice depends on the provider's row
        // order.
        context.contentResolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        // The provider lets only a sync adapter create calendars, so the URI marks the caller as
        // one and names the local account it writes under.
        val uri = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, android.provider.CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        val calendar = ContentValues().apply {
            put(Calendars.NAME, ACCOUNT_NAME)
            put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(Calendars.ACCOUNT_TYPE, android.provider.CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME)
            put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
        }
        // Null when the provider refuses the new calendar, in which case insertEvent returns
        // without writing anything.
        return context.contentResolver.insert(uri, calendar)?.let { ContentUris.parseId(it) }
    }
}
