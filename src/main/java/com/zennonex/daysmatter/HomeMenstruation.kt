/*
 * Refreshes every placed cycle-calendar widget with the same content: the current year and the
 * month-day as separate texts, a tap target that opens MainActivity at a fixed URI, and a calendar
 * grid filled by MenstruationCalendarUtils. No per-widget data is read, so each id is used only to
 * push the views.
 */
package com.zennonex.daysmatter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.widget.RemoteViews
import es.antonborri.home_widget.HomeWidgetLaunchIntent
import es.antonborri.home_widget.HomeWidgetProvider
import java.util.Calendar

class HomeMenstruation : HomeWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        widgetData: SharedPreferences
    ) {
        Log.e("JOHN", "HomeMediumWidget update")
        appWidgetIds.forEach { widgetId ->
            val views = RemoteViews(context.packageName, R.layout.home_menstruation).apply {
                val currentYear =
                    android.text.format.DateFormat.format("yyyy年", Calendar.getInstance())
                setTextViewText(R.id.tv_year, currentYear)

                val currentDate =
                    android.text.format.DateFormat.format("MM月dd日", Calendar.getInstance())
                setTextViewText(R.id.tv_date, currentDate)

                // Unlike the event widgets, this URI carries no widget id, so every instance opens
                // the same screen.
                setOnClickPendingIntent(
                    R.id.ll_medium_event_container, HomeWidgetLaunchIntent.getActivity(
                        context,
                        MainActivity::class.java,
                        Uri.parse("homeWidget://launcherMenstruation")
                    )
                )

                // Filled last; the grid helper receives this RemoteViews and the grid view id,
                // with no item layout argument.
                MenstruationCalendarUtils.setupEventCalendar(
                    context,
                    this,
                    R.id.calendarGrid,
                )
            }
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
