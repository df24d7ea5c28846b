/*
 * Drives the single-event home widget. When no event title is stored, each id shows today's
 * weekday, day of month and full date. Otherwise it shows the event's title, remaining days and a
 * progress marker computed by the EventUtils helpers. A size change reported by the launcher
 * re-runs the same update for just that id, using the home_widget plugin's stored data. Font sizes
 * shrink for longer titles and larger day counts, and an entry without a category is not pushed at
 * all.
 */
package com.zennonex.daysmatter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.zennonex.daysmatter.EventUtils.Companion.APP_WIDGET_EVENT_CATEGORY_KEY
import com.zennonex.daysmatter.EventUtils.Companion.APP_WIDGET_EVENT_CREATED_AT_KEY
import com.zennonex.daysmatter.EventUtils.Companion.APP_WIDGET_EVENT_IS_LUNAR_KEY
import com.zennonex.daysmatter.EventUtils.Companion.APP_WIDGET_EVENT_TIMESTAMP_KEY
import com.zennonex.daysmatter.EventUtils.Companion.APP_WIDGET_EVENT_TITLE_KEY
import com.zennonex.daysmatter.EventUtils.Companion.getNextTime
import com.zennonex.daysmatter.EventUtils.Companion.getProgressDesc
import com.zennonex.daysmatter.EventUtils.Companion.getProgressRate
import com.zennonex.daysmatter.EventUtils.Companion.getRemainDays
import es.antonborri.home_widget.HomeWidgetLaunchIntent
import es.antonborri.home_widget.HomeWidgetPlugin
import es.antonborri.home_widget.HomeWidgetProvider
import java.util.Calendar

class HomeSingleWidget : HomeWidgetProvider() {

    /**
     * Rebuilds only the resized widget with the plugin's stored data; if either the context or the
     * manager is null, nothing happens. The new options bundle itself is not read.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        Log.e("JOHN", "onAppWidgetOptionsChanged")
        if(context!=null && appWidgetManager!=null) {
            onUpdate(context, appWidgetManager, intArrayOf(appWidgetId), HomeWidgetPlugin.getData(context))
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        appWidgetIds.forEach { widgetId ->
            val views = RemoteViews(context.packageName, R.layout.home_single_widget).apply {
                // Tapping opens MainActivity with this widget's id in the URI; it is set first, so
                // both the default and the event state respond.
                setOnClickPendingIntent(
                    R.id.ll_event_container, HomeWidgetLaunchIntent.getActivity(
                        context,
                        MainActivity::class.java,
                        Uri.parse("homeWidget://eventClicked?id=$widgetId")
                    )
                )
                val title = widgetData.getString(
                    APP_WIDGET_EVENT_TITLE_KEY + widgetId,
                    null
                ) ?: run {
                    val currentCalendar = Calendar.getInstance()

                    // An abbreviated weekday written with 周, such as 周一, is shown as 星期一; other
                    // text passes through unchanged.
                    val weekday =
                        android.text.format.DateFormat.format("EEE", currentCalendar).toString()
                            .replace("周", "星期")
                    setTextViewText(R.id.tv_weekday, weekday)

                    val day = android.text.format.DateFormat.format("dd", currentCalendar).toString()
                    setTextViewText(R.id.tv_day, day)

                    val fullDate =
                        android.text.format.DateFormat.format("yyyy年MM月dd日", currentCalendar)
                            .toString()
                    setTextViewText(R.id.tv_full_date, fullDate)

                    // In the default state the date block is shown and the event block hidden;
                    // return@apply still lets updateAppWidget run for this id.
                    setViewVisibility(R.id.ll_default, View.VISIBLE)
                    setViewVisibility(R.id.ll_event, View.GONE)
                    return@apply
                }
                // Timestamp and creation time are stored as strings under the key prefix plus the
                // id, and are parsed to Long.
                val date =
                    widgetData.getString(APP_WIDGET_EVENT_TIMESTAMP_KEY + widgetId, null)!!
                        .toLong()
                val category =
                    widgetData.getString(APP_WIDGET_EVENT_CATEGORY_KEY + widgetId, null)
                val createdAt =
                    widgetData.getString(APP_WIDGET_EVENT_CREATED_AT_KEY + widgetId, null)!!
                        .toLong()
                val isLunar = widgetData.getBoolean(
                    APP_WIDGET_EVENT_IS_LUNAR_KEY + widgetId, false
                )
                // Without a category this id keeps what it showed; later ids are still updated.
                category ?: return@forEach
                // The next occurrence drives both the day count and the progress rate.
                val nextTime =
                    getNextTime(date, category, isLunar)
                val remainDays =
                    getRemainDays(nextTime, category, date)
                // 计算进度比例
                val progressRate = getProgressRate(nextTime, category, createdAt)
                // 计算动态宽度
                val progressWidth =
                    context.resources.getDimensionPixelSize(R.dimen.widget_single_progress_width)
                setTextViewText(R.id.tv_event_name, title)
                // Titles over 8 characters use 14 sp; all others use 16 sp.
                val titleSp = if (title.length > 8) {
                    14F
                } else {
                    16F
                }
                // The day-count size shrinks with the length of its printed form: 7 or more
                // characters give 15 sp, 6 give 17, 5 give 19, 4 give 21, and fewer give 24. For
                // example, 12345 days gives 19 sp, and a printed minus sign counts toward the
                // length.
                val remainSp = if (remainDays.toString().length >= 7) {
                    15F
                } else if (remainDays.toString().length >= 6) {
                    17F
                } else if (remainDays.toString().length >= 5) {
                    19F
                } else if (remainDays.toString().length >= 4) {
                    21F
                } else {
                    24F
                }
                setTextViewTextSize(R.id.tv_event_name, TypedValue.COMPLEX_UNIT_SP, titleSp)
                // Shows the getProgressDesc prefix, the day count and 天, then applies the size
                // chosen above.
                setTextViewText(
                    R.id.tv_event_remain,
                    getProgressDesc(category, date) + remainDays + "天"
                )
                setTextViewTextSize(R.id.tv_event_remain, TypedValue.COMPLEX_UNIT_SP, remainSp)
                // 根据progressRate改变位置
                setViewPadding(
                    R.id.ll_progress_indicator_wrapper,
                    (progressWidth * progressRate).toInt(),
                    0,
                    0,
                    0
                )
                // 根据progressRate设置进度条进度
                setProgressBar(R.id.progress_bar, 100, (progressRate * 100.0).toInt(), false)
                // The marker offset above is the progress width times the rate, truncated to
                // pixels: a 180 px width at rate 0.5 gives 90 px, and the bar with max 100 gets
                // 50. The event block is then shown and the default block hidden.
                setViewVisibility(R.id.ll_default, View.GONE)
                setViewVisibility(R.id.ll_event, View.VISIBLE)
            }
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

}
