/*
 * Draws each medium home-screen widget. For each id it fills a RemoteViews with today's date and a
 * month calendar grid. It then uses that id's stored event data to show either a prompt to set an
 * event, or the event's title, remaining-day text and progress marker. Stored values are keyed by
 * a prefix plus the widget id, and pass through the EventUtils helpers into text, padding and
 * progress-bar calls. Whichever way an id's apply block ends, its views are then pushed with
 * updateAppWidget.
 */
package com.zennonex.daysmatter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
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
import es.antonborri.home_widget.HomeWidgetProvider
import java.util.Calendar

class HomeMediumWidget : HomeWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        Log.e("JOHN", "HomeMediumWidget update")
        appWidgetIds.forEach { widgetId ->
            val views = RemoteViews(context.packageName, R.layout.home_medium_widget).apply {
                val currentDate =
                    android.text.format.DateFormat.format("yyyy年MM月dd日", Calendar.getInstance())
                setTextViewText(R.id.tv_medium_date, currentDate)

                // Runs before the title check, so the calendar grid appears in both the empty and
                // the event state; the calendar item layout is passed for its cells.
                CommonUtils.setupEventCalendar(
                    context,
                    this,
                    R.id.calendarGrid,
                    R.layout.home_medium_widget_calendar_item
                )

                // 适配日历月度高度
                val lineCount = CommonUtils.getThisMonthLineCount()
                // Bottom padding follows how many rows the month needs: exactly 5 picks the _5
                // dimension, and any other count picks the _6 one. The empty branch below replaces
                // this padding, since setViewPadding sets all four sides at once.
                setViewPadding(
                    R.id.tv_event_name,
                    0,
                    0,
                    0,
                    if (lineCount == 5) {
                        context.resources.getDimensionPixelSize(R.dimen.widget_medium_title_padding_bottom_5)
                    } else {
                        context.resources.getDimensionPixelSize(R.dimen.widget_medium_title_padding_bottom_6)
                    }
                )

                // The URI carries this widget's id so the app can tell which widget was tapped; it
                // is set before the title check, so tapping an empty widget opens the app too.
                setOnClickPendingIntent(
                    R.id.ll_medium_event_container, HomeWidgetLaunchIntent.getActivity(
                        context,
                        MainActivity::class.java,
                        Uri.parse("homeWidget://eventClicked?id=$widgetId")
                    )
                )

                // Each widget keeps its own event under the key prefixes followed by its id; with
                // no stored title, the prompt state is shown instead.
                val title = widgetData.getString(
                    APP_WIDGET_EVENT_TITLE_KEY + widgetId,
                    null
                ) ?: run {
                    setTextViewText(R.id.tv_event_name, "点击设置事件")
                    // Top padding again depends on whether the month has exactly 5 rows; bottom
                    // padding becomes 0 here, overriding the value set above.
                    setViewPadding(
                        R.id.tv_event_name,
                        0, if (lineCount == 5) {
                            context.resources.getDimensionPixelSize(R.dimen.widget_medium_title_empty_padding_top_5)
                        } else {
                            context.resources.getDimensionPixelSize(R.dimen.widget_medium_title_empty_padding_top_6)
                        }, 0, 0
                    )
                    setViewPadding(
                        R.id.tv_date, 0, context.resources.getDimensionPixelSize(
                            R.dimen.widget_medium_date_empty_padding_top
                        ), 0, 0
                    )
                    // getColor(id, theme) 仅在 API 23 及以上可用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextColor(
                            R.id.tv_event_name,
                            context.resources.getColor(R.color.widget_red_text, null)
                        )
                    } else {
                        setTextColor(
                            R.id.tv_event_name,
                            context.resources.getColor(R.color.widget_red_text)
                        )
                    }
                    setViewVisibility(R.id.tv_event_remain_title, View.GONE)
                    setViewVisibility(R.id.rl_progress, View.GONE)
                    // Leaves only the apply block, so these empty-state views are still sent by
                    // updateAppWidget below.
                    return@apply
                }
                // In the event state, tv_date padding is set to zero and the title colour to
                // black, instead of the empty-state values.
                setViewPadding(R.id.tv_date, 0, 0, 0, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setTextColor(
                        R.id.tv_event_name,
                        context.resources.getColor(R.color.widget_black_text, null)
                    )
                } else {
                    setTextColor(
                        R.id.tv_event_name,
                        context.resources.getColor(R.color.widget_black_text)
                    )
                }
                // Timestamp and creation time are stored as strings and parsed to Long; the lunar
                // flag reads false when absent.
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
                // Without a category only the event part is left unset; the date and calendar above
                // are still pushed, and later ids are still updated.
                category ?: return@apply
                // The next occurrence feeds both the remaining-day count and the progress rate.
                val nextTime =
                    getNextTime(date, category, isLunar)
                val remainDays =
                    getRemainDays(nextTime, category, date)
                // 计算进度比例
                val progressRate = getProgressRate(nextTime, category, createdAt)
                // 计算动态宽度
                val progressWidth =
                    context.resources.getDimensionPixelSize(R.dimen.widget_medium_progress_width)
                setTextViewText(R.id.tv_event_name, title)
                // Shows the getProgressDesc prefix for this category and date, then the day count,
                // then 天.
                setTextViewText(
                    R.id.tv_event_remain_title,
                    getProgressDesc(category, date) + remainDays + "天"
                )
                // 根据progressRate改变位置
                setViewPadding(
                    R.id.ll_progress_indicator_wrapper, (progressWidth * progressRate).toInt(), 0, 0, 0
                )
                // 根据progressRate设置进度条进度
                setProgressBar(R.id.progress_bar, 100, (progressRate * 100).toInt(), false)
                // The marker above is offset by the progress width times the rate, truncated: a
                // 200 px width at rate 0.256 gives 51 px, and the bar with max 100 gets 25. The
                // texts and progress block are then shown, the reverse of the empty branch.
                setViewVisibility(R.id.tv_event_remain_title, View.VISIBLE)
                setViewVisibility(R.id.rl_progress, View.VISIBLE)
            }
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
