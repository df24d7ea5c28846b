/*
 * Date arithmetic for a home-screen widget that shows one event. getNextTime finds the next
 * occurrence: a yearly or monthly repeat, optionally on the lunar calendar, or for other
 * categories the event time itself, or null once it has passed. getRemainDays, getProgressRate and
 * getProgressDesc then derive the day count, progress fraction and label from that result. The key
 * constants are prefixes that callers join with a widget id to read per-widget SharedPreferences
 * entries. No state is shared; every helper builds its own Calendar in the default time zone.
 */
package com.zennonex.daysmatter

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import com.nlf.calendar.Solar
import es.antonborri.home_widget.HomeWidgetLaunchIntent
import java.util.Calendar
import java.util.Date

class EventUtils {
    companion object {
        /**
         * Prefix only; the widget appends its id, so widget 7's title is stored under
         * "APP_WIDGET_EVENT_TITLE_7".
         */
        val APP_WIDGET_EVENT_TITLE_KEY = "APP_WIDGET_EVENT_TITLE_"
        val APP_WIDGET_EVENT_TIMESTAMP_KEY = "APP_WIDGET_EVENT_TIMESTAMP_"
        val APP_WIDGET_EVENT_CATEGORY_KEY = "APP_WIDGET_EVENT_CATEGORY_"
        val APP_WIDGET_EVENT_CREATED_AT_KEY = "APP_WIDGET_EVENT_CREATED_AT_"
        val APP_WIDGET_EVENT_IS_LUNAR_KEY = "APP_WIDGET_EVENT_IS_LUNAR_KEY_"

        /**
         * Opens MainActivity with a URI that carries the widget id; HomeLargeWidget builds the
         * same URI inline for its click target.
         */
        fun getLaunchConfigIntent(context: Context, widgetId: Int): PendingIntent? {
            return HomeWidgetLaunchIntent.getActivity(
                context,
                MainActivity::class.java,
                Uri.parse("homeWidget://eventClicked?id=$widgetId")
            )
        }

        /**
         * A null nextTime comes from getNextTime for a non-repeating event whose time has passed;
         * only COUNT_DOWN then counts the days since that event, and every other category yields
         * 0. Otherwise the result is the whole-day distance between today and the next occurrence.
         */
        fun getRemainDays(nextTime: Date?, eventCategory: String, eventTimestamp: Long): Int {
            var remainDays = 0
            if (nextTime == null) {
                if (eventCategory == "COUNT_DOWN") {
                    remainDays = Math.abs(differenceDay(
                        Date(),
                        Date(eventTimestamp)))
                }
            } else {
                remainDays = Math.abs(differenceDay(nextTime, Date()))
            }
            return remainDays
        }

        /**
         * Compares exact milliseconds, not midnights, so a COUNT_DOWN event earlier today already
         * takes the first label. Every other category gets the last label.
         */
        fun getProgressDesc(eventCategory: String, eventTimestamp: Long): String {
            if (eventCategory == "COUNT_DOWN") {
                return if (Date().time > eventTimestamp) {
                    "已经"
                } else {
                    "剩余"
                }
            }

            return "还有"
        }

        /**
         * Fraction of the current cycle already elapsed, clamped to [0, 1]. Example: a MONTHLY
         * event next on Mar 15 has lastTime Feb 15 (28 days apart); on Mar 1, 14 days have passed,
         * so the rate is 0.5. A null nextTime counts as a finished cycle and gives 1.0.
         */
        fun getProgressRate(
            nextTime: Date?,
            eventCategory: String,
            eventCreatedAt: Long
        ): Double {
            if (nextTime == null) {
                return 1.0
            }

            val today = getZeroDate(Date())
            val lastTime = getZeroDate(
                when {
                    // COUNT_DOWN measures from the moment the event was created, because it has no
                    // previous occurrence.
                    eventCategory == "COUNT_DOWN" -> {
                        Date(eventCreatedAt);
                    }
                    eventCategory == "MONTHLY" -> {
                        addMonth(nextTime, -1);
                    }
                    else -> {
                        addYear(nextTime, -1);
                    }
                }
            )

            val count: Int = differenceDay(nextTime, lastTime)
            // Next and last occurrence on the same day would make the division below divide by
            // zero; differenceDay never returns a negative value, so this only catches 0.
            if (count <= 0) {
                return 1.0
            }
            val passedCount: Int = differenceDay(today, lastTime)
            val progressRate = 1.0 * passedCount / count
            if (progressRate > 1) {
                return 1.0
            }
            return if (progressRate < 0) {
                0.0
            } else progressRate
        }

        /**
         * Both dates are truncated to midnight first, so the time of day is ignored: Mar 3 18:00
         * and Mar 1 09:00 give 2 in either argument order. Integer division by 86,400,000 ms drops
         * any remainder.
         */
        fun differenceDay(date1: Date, date2: Date): Int {
            val date1Zero: Date = getZeroDate(date1)
            val date2Zero: Date = getZeroDate(date2)
            val spanDays = (date1Zero.time - date2Zero.time) / (1000 * 60 * 60 * 24)
            return Math.abs(spanDays.toInt())
        }

        /**
         * HOUR is the 12-hour field, so AM_PM must also be forced to AM to reach midnight. For
         * example, 15:30 becomes HOUR 0 AM, which is 00:00 of the same day.
         */
        fun getZeroDate(date: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.AM_PM] = Calendar.AM

            return calendar.time
        }

        /**
         * Same midnight truncation as getZeroDate, after moving to day 1 of the date's month.
         */
        fun getFirstDateOfMonth(date: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar[Calendar.DAY_OF_MONTH] = 1
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.AM_PM] = Calendar.AM

            return calendar.time
        }

        /**
         * YEARLY and MONTHLY step forward from the event date until they reach a time not before
         * now. Any other category keeps the event time only while it is strictly in the future.
         * The !! calls act on the value created just above, so they cannot fail.
         */
        fun getNextTime(
            eventTimestamp: Long,
            eventCategory: String,
            eventIsLunar: Boolean
        ): Date? {
            var nextTime: Date? = Date(eventTimestamp)

            if (eventCategory == "YEARLY") {
                nextTime = getClosestMonthDateInFuture(nextTime!!, 1, 0, eventIsLunar)
            } else if (eventCategory == "MONTHLY") {
                nextTime = getClosestMonthDateInFuture(nextTime!!, 0, 1, eventIsLunar)
            } else {
                if (!nextTime!!.after(Date())) {
                    nextTime = null
                }
            }
            return nextTime
        }


        /**
         * Each pass recomputes from the original target with count * yearStep rather than adding
         * to the previous result, so a clamped day does not carry forward. Feb 29, 2020 gives Feb
         * 28 at +1 year but Feb 29 again at +4. The loop stops at the first candidate not strictly
         * before compareDate; a target already there is returned unchanged.
         */
        private fun getClosestYearDate(
            targetDateTime: Date, compareDate: Date,
            yearStep: Int, isLunar: Boolean
        ): Date {
            var closestYearDate = targetDateTime
            var count = 1
            while (closestYearDate.before(compareDate)) {
                if (isLunar) {
                    // 农历
                    val calendar = Calendar.getInstance()
                    calendar.time = targetDateTime
                    // The lunar date is built from the target's default-zone fields, so localDate
                    // reads the result back in the same zone.
                    val lunar = Solar.fromYmdHms(
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH] + 1,
                        calendar[Calendar.DAY_OF_MONTH],
                        calendar[Calendar.HOUR_OF_DAY],
                        calendar[Calendar.MINUTE], calendar[Calendar.SECOND]
                    ).lunar
                    closestYearDate =
                        localDate(LunarUtils.addYear(lunar, count * yearStep, false, false).solar)
                } else {
                    // 公历
                    closestYearDate = addYear(targetDateTime, count * yearStep)
                }
                count += 1
            }

            return closestYearDate
        }

        /**
         * Same recompute-from-origin stepping as getClosestYearDate, by months: Jan 31 gives Feb
         * 28 or 29 at +1 but Mar 31 at +2.
         */
        private fun getClosestMonthDate(
            targetDateTime: Date, compareDate: Date,
            monthStep: Int, isLunar: Boolean
        ): Date {
            var closestMonthDate = targetDateTime
            var count = 1
            while (closestMonthDate.before(compareDate)) {
                if (isLunar) {
                    // 农历
                    val calendar = Calendar.getInstance()
                    calendar.time = targetDateTime
                    val lunar = Solar.fromYmdHms(
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH] + 1,
                        calendar[Calendar.DAY_OF_MONTH],
                        calendar[Calendar.HOUR_OF_DAY],
                        calendar[Calendar.MINUTE], calendar[Calendar.SECOND]
                    ).lunar
                    closestMonthDate =
                        localDate(LunarUtils.addMonth(lunar, count * monthStep, false).solar)
                } else {
                    // 公历
                    closestMonthDate = addMonth(targetDateTime, count * monthStep)
                }
                count += 1
            }

            return closestMonthDate
        }

        /**
         * The solar date and time read in the default time zone, as the lunar date was made from
         * the default zone's fields; Solar.getCalendar() would read them in GMT+8.
         */
        private fun localDate(solar: Solar): Date {
            val calendar = Calendar.getInstance()
            // Solar months run 1–12 while Calendar months run 0–11. The milliseconds are cleared
            // because set() leaves the current instant's value in place.
            calendar.set(solar.year, solar.month - 1, solar.day, solar.hour, solar.minute, solar.second)
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time
        }

        /**
         * Both offsets zero returns the target unchanged. A year offset steps by years straight to
         * today. A month offset first jumps whole years to within 366 days of today, then steps by
         * months. Example: monthly from 2000-05-10 on 2024-06-20 goes to 2024-05-10, then
         * 2024-06-10, then returns 2024-07-10.
         */
        private fun getClosestMonthDateInFuture(
            targetDateTime: Date,
            offsetYear: Int,
            offsetMonth: Int,
            isLunar: Boolean
        ): Date {
            if (offsetYear == 0 && offsetMonth == 0) {
                return targetDateTime
            }

            var closestDate = targetDateTime
            val today = Date()

            if (offsetYear != 0) {
                return getClosestYearDate(closestDate, today, offsetYear, isLunar)
            }

            if (offsetMonth != 0) {
                // The year jump keeps the month loop to a few iterations instead of counting every
                // month since a far-past start.
                val nearDate = addDay(today, -366)
                if (closestDate.before(nearDate)) {
                    closestDate = getClosestYearDate(closestDate, nearDate, 1, isLunar)
                }

                closestDate = getClosestMonthDate(closestDate, today, offsetMonth, isLunar)
            }

            return closestDate
        }


        /**
         * Negative offsets move backward, as with the -366 used above.
         */
        fun addDay(date: Date, offset: Int): Date {
            val c = Calendar.getInstance()
            //   把当前的时间赋值给日历对象
            c.time = date
            //   把当前日历对象的天数加上offset
            c.add(Calendar.DATE, offset)
            //   成功。日历对象按设置变化。获取日历对象事件
            return c.time
        }

        /**
         * Calendar.add clamps the day to the target month's length, so Jan 31 plus 1 month gives
         * Feb 28 or 29.
         */
        fun addMonth(date: Date, offset: Int): Date {
            val c = Calendar.getInstance()
            //   把当前的时间赋值给日历对象
            c.time = date
            //   把当前日历对象的月数加上offset
            c.add(Calendar.MONTH, offset)
            //   成功。日历对象按设置变化。获取日历对象事件
            return c.time
        }

        /**
         * Calendar.add clamps Feb 29 plus 1 year to Feb 28.
         */
        fun addYear(date: Date, offset: Int): Date {
            val c = Calendar.getInstance()
            //   把当前的时间赋值给日历对象
            c.time = date
            //   把当前日历对象的年数加上offset
            c.add(Calendar.YEAR, offset)
            //   成功。日历对象按设置变化。获取日历对象事件
            return c.time
        }
    }

}
