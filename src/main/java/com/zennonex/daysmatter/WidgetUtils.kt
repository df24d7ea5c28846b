/*
 * Reports a widget's size in pixels. It reads the minimum width and height that the launcher
 * stores, in dp, in the widget's options bundle, and multiplies each by the display density.
 */
package com.zennonex.daysmatter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log

class WidgetUtils {
    companion object {
        /**
         * Both values are the launcher's minimum sizes, not the maximum ones.
         */
        fun getWidgetsSize(
            appWidgetManager: AppWidgetManager,
            context: Context,
            widgetId: Int
        ): Pair<Int, Int> {
            val widgetWidth = getWidgetWidth(appWidgetManager, widgetId);
            Log.e("JOHN", "dp width = ${widgetWidth}")
            val widgetHeight = getWidgetHeight(appWidgetManager, widgetId);

            // Returns width first, then height; for example, 110 dp at density 2.75 gives 302.5,
            // which is truncated to 302 px.
            return dip(context, widgetWidth) to dip(context, widgetHeight)
        }

        private fun getWidgetWidth(
            appWidgetManager: AppWidgetManager,
            widgetId: Int
        ): Int {
            return getWidgetSizeInDp(
                appWidgetManager,
                widgetId,
                AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH
            );
        }

        private fun getWidgetHeight(
            appWidgetManager: AppWidgetManager,
            widgetId: Int
        ): Int {
            return getWidgetSizeInDp(
                appWidgetManager,
                widgetId,
                AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT
            );
        }

        private fun getWidgetSizeInDp(
            appWidgetManager: AppWidgetManager,
            widgetId: Int,
            sizeProp: String
        ): Int {

            val option = appWidgetManager.getAppWidgetOptions(widgetId);

            // A missing option yields 0, which stays 0 after conversion.
            return option.getInt(sizeProp, 0);
        }

        private fun dip(context: Context, value: Int): Int {
            return (value * context.getResources().getDisplayMetrics().density).toInt();
        }
    }
}
