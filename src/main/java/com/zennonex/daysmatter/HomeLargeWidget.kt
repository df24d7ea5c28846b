/*
 * Home-screen widget showing today's calendar and one chosen event. For each widget id it fills a
 * header with the year, month and week of year, and binds HomeLargeWidgetService to a 5-row or
 * 6-row grid as the month needs, hiding the other grid. It then reads the event stored under the
 * EventUtils key prefixes plus that id. It passes the event through getNextTime, then
 * getRemainDays and getProgressRate, for the day count and progress bar. Each id's views are
 * pushed with updateAppWidget once built.
 */
package com.zennonex.daysmatter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import es.antonborri.home_widget.HomeWidgetLaunchIntent
import es.antonborri.home_widget.HomeWidgetProvider
import java.util.Calendar

/**
 * Implementation of App Widget functionality.
 */

class HomeLargeWidget : HomeWidgetProvider() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        Log.e("JOHN", "HomeLargeWidget update")
        // Each id gets its own RemoteViews and service intent; the id travels to
        // HomeLargeWidgetService as the standard appwidget-id extra.
        appWidgetIds.forEach { widgetId ->
            val views = RemoteViews(context.packageName, R.layout.home_large_widget).apply {

                /**
                 * 日历
                 */
                val intent = Intent(context, HomeLargeWidgetService::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)

                val calendar = Calendar.getInstance()
                val year: Int = calendar.get(Calendar.YEAR)
                val month: Int = calendar.get(Calendar.MONTH) + 1
                val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
                // WEEK_OF_YEAR depends on the default locale's first day of week and minimal-days
                // rule.
                val week: Int = calendar.get(Calendar.WEEK_OF_YEAR)

                setTextViewText(R.id.tv_date_left, "${year}年 ${month}月 第${week}周")
                setTextViewText(R.id.tv_date_right, "${month}月${day}日")

                // CommonUtils.getThisMonthLineCount() returning 5 selects the 5-row grid; any
                // other value uses the 6-row one. notifyAppWidgetViewDataChanged asks the shown
                // grid's adapter to reload.
                if (CommonUtils.getThisMonthLineCount() == 5) {
                    setRemoteAdapter(R.id.gv_calendar5, intent)
                    setViewVisibility(R.id.gv_calendar6, View.GONE)
                    setViewVisibility(R.id.gv_calendar5, View.VISIBLE)
                    appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.gv_calendar5)
                } else {
                    setRemoteAdapter(R.id.gv_calendar6, intent)
                    setViewVisibility(R.id.gv_calendar5, View.GONE)
                    setViewVisibility(R.id.gv_calendar6, View.VISIBLE)
                    appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.gv_calendar6)
                }
                // Both grids are disabled through RemoteViews' reflective setEnabled call,
                // whichever one is visible.
                setBoolean(R.id.gv_calendar5, "setEnabled", false)
                setBoolean(R.id.gv_calendar6, "setEnabled", false)

                /**
                 * 事件
                 */
                setOnClickPendingIntent(
                    R.id.ll_large_event_container,
                    HomeWidgetLaunchIntent.getActivity(
                        context,
                        MainActivity::class.java,
                        Uri.parse("homeWidget://eventClicked?id=$widgetId")
                    )
                )
                val eventTitle = widgetData.getString(EventUtils.APP_WIDGET_EVENT_TITLE_KEY + widgetId, null)

                // No stored title means no event is chosen for this id. INVISIBLE keeps the day
                // count's layout space while GONE removes the other views entirely.
                if (eventTitle == null) {
                    // Widget 还没选中一条事件
                    setTextViewText(R.id.tv_event_name, "点击这里设置事件")
                    // Resources.getColor(int, Theme) exists from API 23; older devices use the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextColor(R.id.tv_event_name, context.resources.getColor(R.color.widget_red_text, null))
                    } else {
                        setTextColor(R.id.tv_event_name, context.resources.getColor(R.color.widget_red_text))
                    }
                    setViewVisibility(R.id.tv_event_remain_title, View.GONE)
                    setViewVisibility(R.id.tv_event_remain_day, View.INVISIBLE)
                    setViewVisibility(R.id.rl_progress, View.GONE)

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextColor(R.id.tv_event_name, context.resources.getColor(R.color.widget_dark_blue_text, null))
                    } else {
                        setTextColor(R.id.tv_event_name, context.resources.getColor(R.color.widget_dark_blue_text))
                    }
                    // Timestamps are stored as strings and parsed to Long. Whenever a title
                    // exists, the timestamp and created-at strings must exist too, or !! throws.
                    val originEventTimeStamp = widgetData.getString(EventUtils.APP_WIDGET_EVENT_TIMESTAMP_KEY + widgetId, null)!!.toLong()

                    val eventCategory = widgetData.getString(EventUtils.APP_WIDGET_EVENT_CATEGORY_KEY + widgetId, null)
                    val eventCreatedAt = widgetData.getString(EventUtils.APP_WIDGET_EVENT_CREATED_AT_KEY + widgetId, null)!!.toLong()
                    val isLunar = widgetData.getBoolean(EventUtils.APP_WIDGET_EVENT_IS_LUNAR_KEY + widgetId, false)
                    // Without a category only the event part is left unset; the header and grid
                    // above are still pushed, and later ids are still updated.
                    if (eventCategory == null) {
                        return@apply
                    }
                    val nextTime = EventUtils.getNextTime(originEventTimeStamp, eventCategory, isLunar)

                    val remainDays = EventUtils.getRemainDays(nextTime, eventCategory, originEventTimeStamp)
                    val progressRate = EventUtils.getProgressRate(nextTime, eventCategory, eventCreatedAt)

                    // The indicator wrapper's left padding follows the rate. With a width of 200
                    // px and a rate of 0.25, it gets 50 px of padding and the bar shows 25 of 100.
                    val progress_width = context.resources.getDimensionPixelSize(R.dimen.widget_large_progress_width)

                    setTextViewText(R.id.tv_event_name, eventTitle)
                    setTextViewText(R.id.tv_event_remain_title, EventUtils.getProgressDesc(eventCategory, originEventTimeStamp))
                    setTextViewText(R.id.tv_event_remain_day, "$remainDays" + "天")
                    setViewPadding(R.id.ll_progress_indicator_wrapper, (progress_width * progressRate).toInt(), 0, 0, 0)
                    setProgressBar(R.id.progress_bar, 100, (100.0 * progressRate).toInt(), false)

                    setViewVisibility(R.id.tv_event_remain_title, View.VISIBLE)
                    setViewVisibility(R.id.tv_event_remain_day, View.VISIBLE)
                    setViewVisibility(R.id.rl_progress, View.VISIBLE)
                }
            }

            // Also runs after the early return from apply, so the header and grid still reach the
            // widget.
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
