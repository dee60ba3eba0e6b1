/*
 * Manages two sets of calendar reminders, found by their titles, which are added or removed
 * depending on sign state. setupSignRemind first checks both calendar permissions and reports 0
 * through callBack when either is missing. With both granted, it checks on an io thread whether a
 * remind event exists and starts the add or the remove. Adding deletes both titles, inserts
 * fourteen events and reports 1 through callBack once both titles are found. Removing deletes both
 * titles and posts a SignCalendarRemindEvent. Any path that does nothing or fails its check shows
 * the same toast on the main thread.
 */
package com.garrilix.walk.utils.calendarutil

import unnamed.ToastUtil
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.SignCalendarRemindEvent
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import unnamed.TimeUtils
import java.util.Calendar

class SignRemindCalendarUtil {
    @SuppressLint("CheckResult")
    fun setupSignRemind(mContext: Activity, isSign: Boolean) {
        var writePerm: Int
        // A RuntimeException from either permission check ends the call with no callback and no
        // toast.
        try {
            writePerm = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        var readPerm: Int
        try {
            readPerm = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        if (writePerm == PackageManager.PERMISSION_GRANTED
            && readPerm == PackageManager.PERMISSION_GRANTED
        ) {

            Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
                if (isSign) {
                    // Adding only happens when no remind event exists yet, so calling this again
                    // while reminders are present shows the toast instead of inserting duplicates.
                    if (!CalendarHelper.hasRemindEvent(mContext)) {
                        // addRemindEvents subscribes its own Observable, so true here only means
                        // the add was started; its result arrives later through callBack or the
                        // toast.
                        addRemindEvents(mContext)
                        emitter.onNext(true)
                    } else {
                        emitter.onNext(false)
                    }
                } else {
                    if (CalendarHelper.hasRemindEvent(mContext)) {
                        // Like the add path, removal runs in its own Observable, and its outcome
                        // is reported from there.
                        checkRemindEvents(mContext)
                        emitter.onNext(true)
                    } else {
                        emitter.onNext(false)
                    }
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // The value is false when the reminders were already there to add, or not
                    // there to remove.
                    if (!it) {
                        showCalendarPermissionTip(mContext)
                    }
                }
        } else {
            // This runs on the caller's thread, synchronously, unlike the value 1, which arrives
            // on the main thread.
            callBack.invoke(0)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkRemindEvents(context: Context?) {
        // With a null context nothing is removed and nothing is reported.
        if (context == null) {
            return
        }
        Observable.create(ObservableOnSubscribe<Boolean> {
            // Both titles are removed before the check, so true means deletion left no remind
            // event and no TITLE event.
            CalendarHelper.deleteEvents(context, TITLE)
            CalendarHelper.deleteEvents(context, TITLE_TONGZHI)
            it.onNext(
                !CalendarHelper.hasRemindEvent(context.applicationContext) && !CalendarHelper.hasEventTitle(
                    context.applicationContext, TITLE
                )
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The event is posted with false only when the check after deletion passed;
                // otherwise the user sees the toast.
                if (it) {
                    EventBus.getDefault().post(SignCalendarRemindEvent(false))
                } else {
                    showCalendarPermissionTip(context)
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun addRemindEvents(context: Context) {
        Observable.create(ObservableOnSubscribe<Boolean> {
            CalendarHelper.deleteEvents(context, TITLE)
            CalendarHelper.deleteEvents(context, TITLE_TONGZHI)
            val currentDay = TimeUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd")
            val daysArr = arrayOfNulls<String>(7)
            for (i in daysArr.indices) {
                // The day is built by adding i to the yyyyMMdd number, so the day digits can go
                // past the month's length, for example 31 plus 3 gives 34. toTimeMillis leaves
                // that to Calendar.
                daysArr[i] = (Integer.valueOf(currentDay) + i).toString()
            }
            // Two reminders a day, at 9:30 and 20:30, for the next seven days
            for (day in daysArr) {
                // One is subtracted from the month because Calendar months start at zero.
                val beginTime = toTimeMillis(
                    day!!.substring(0, 4).toInt(),
                    day.substring(4, 6).toInt() - 1,
                    day.substring(6, 8).toInt(),
                    9,
                    30
                )
                val beginTime2 = toTimeMillis(
                    day.substring(0, 4).toInt(),
                    day.substring(4, 6).toInt() - 1,
                    day.substring(6, 8).toInt(),
                    20,
                    30
                )
                CalendarHelper.insertEvent(
                    context, TITLE, CONTENT, beginTime, REMIND_MINUTES
                )
                CalendarHelper.insertEvent(
                    context, TITLE_TONGZHI, TONGZHI_CONTENT, beginTime2, REMIND_MINUTES
                )
            }
            // This emits true when both titled events with their content are found after
            // inserting.
            it.onNext(
                CalendarHelper.hasEvent(context.applicationContext, TITLE, CONTENT) && CalendarHelper.hasEvent(
                    context.applicationContext, TITLE_TONGZHI, TONGZHI_CONTENT
                )
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (it) {
                    callBack.invoke(1)
                } else {
                    showCalendarPermissionTip(context)
                }
            }
    }

    /**
     * Every failure or no-op path in this class ends here with the same fixed text; the context
     * argument is not read.
     */
    private fun showCalendarPermissionTip(context: Context) {
        ToastUtil.show(
            "请前往设置打开日历权限，否则将无法设置签到提现提醒。"
        )
    }

    /**
     * This does nothing by default, so it must be assigned before setupSignRemind runs to see 0
     * (permission missing) or 1 (reminders added and found).
     */
    var callBack: (Int) -> Unit = {}

    companion object {

        const val TITLE = "【健康走路宝】🧧可以登录提现啦~最高5元，看你能提多少"
        const val CONTENT = "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html"

        const val TITLE_TONGZHI = "【健康走路宝】⚠️紧急提醒，您有金额未提现，将在24时失效！"
        const val TONGZHI_CONTENT = "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://app.example/index.html"

        const val REMIND_MINUTES = 0

        /**
         * True only when both permissions are granted; unlike setupSignRemind, this does not catch
         * exceptions from the checks.
         */
        fun hasCalendarPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED

        /** Adds the sign-in reminders when calendar permission is held; false when it is not. */
        fun addRemindEvents(activity: Activity): Boolean =
            hasCalendarPermission(activity).also { if (it) SignRemindCalendarUtil().setupSignRemind(activity, true) }

        /**
         * True only when neither title is found, so a single leftover event of either kind makes
         * this false.
         */
        fun shouldRemind(mContext: Context): Boolean {
            return !CalendarHelper.hasEventTitle(mContext.applicationContext,
                TITLE) && !CalendarHelper.hasEventTitle(mContext.applicationContext, TITLE_TONGZHI)
        }

        /**
         * This starts from the current time in the default zone and overwrites the date and time
         * fields. Seconds and milliseconds are zeroed, so equal arguments always give equal
         * results. A default Calendar is lenient, so a day of 34 rolls into the following month.
         */
        fun toTimeMillis(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }
    }
}
