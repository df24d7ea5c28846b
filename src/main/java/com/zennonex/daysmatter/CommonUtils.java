/*
 * Builds the month grid for a calendar home-screen widget: getCalendarDateList lays out whole
 * weeks of dates around the current month, and setupEventCalendar turns each date into a day cell
 * with its colors and an event marker. Event markers come from a comma-separated string of color
 * indexes in the home_widget shared preferences, matched to cells by position, so whatever writes
 * that string must use the same cell order as this grid. getThisMonthLineCount applies the same
 * five-or-six row rule as getCalendarDateList, using plain Calendar arithmetic.
 */
package com.zennonex.daysmatter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import es.antonborri.home_widget.HomeWidgetPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtils {

    /**
     * These keys name entries in the home_widget shared preferences; within this class only
     * APP_WIDGET_CALENDAR_EVENT_COLOR is read.
     */
    static String APP_WIDGET_MENSTRUATION_START_ANDROID = "APP_WIDGET_MENSTRUATION_START_ANDROID";  // 月经开始日期
    static String APP_WIDGET_MENSTRUATION_END_ANDROID = "APP_WIDGET_MENSTRUATION_END_ANDROID";  // 月经结束日期
    static String APP_WIDGET_MENSTRUATION_DURATION = "APP_WIDGET_MENSTRUATION_DURATION";  // 月经周期
    static String APP_WIDGET_CALENDAR_EVENT_COLOR = "APP_WIDGET_CALENDAR_EVENT_COLOR";  // 事件标记颜色

    /**
     * gv is the id of the container inside remoteViews that receives one child per date, and
     * calItemLayout is the layout built for each cell, which must contain widget_list_item_tv,
     * widget_list_item_layout and widget_list_item_event.
     */
    static void setupEventCalendar(Context context, RemoteViews remoteViews, int gv, int calItemLayout) {
        // 每次更新前 需要清空所有visible child
        remoteViews.removeAllViews(gv);

        SharedPreferences sp = HomeWidgetPlugin.Companion.getData(context);
        String eventColorStr = sp.getString(APP_WIDGET_CALENDAR_EVENT_COLOR, null);
        List<String> eventColorList = null;
        // A missing or empty string leaves the list null, so every cell falls back to index "0".
        if (eventColorStr != null && !eventColorStr.isEmpty()) {
            // String.split drops trailing empty strings, so "1,2,," yields two entries; entry i
            // belongs to grid cell i.
            eventColorList = Arrays.asList(eventColorStr.split(","));
        }


        Date today = new Date();
        List<Date> calendarDateList = CommonUtils.getCalendarDateList(today);

        // todayZeroDate is today at midnight, so the equality check below compares whole days.
        Date todayZeroDate = EventUtils.Companion.getZeroDate(today);
        Date currentMonthFirstDate = EventUtils.Companion.getFirstDateOfMonth(todayZeroDate);
        Date nextMonthFirstDate = EventUtils.Companion.addMonth(currentMonthFirstDate, 1);
        Date currentMonthLastDate = EventUtils.Companion.addDay(nextMonthFirstDate, -1);

        for (int i = 0; i < calendarDateList.size(); i++) {
            Date date = calendarDateList.get(i);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String day = "" + calendar.get(Calendar.DATE);
            int textColor = R.color.widget_light_blue_text2; // 默认上个月和下个月的日期字体颜色
            int bgColor = R.color.trans;
            // The range check uses the month's first and last day, so dates from the neighbouring
            // weeks keep the lighter default color and a transparent background.
            if (!date.before(currentMonthFirstDate) && !date.after(currentMonthLastDate)) {
                // 本月日期的字体颜色
                if (EventUtils.Companion.getZeroDate(date).getTime() == todayZeroDate.getTime()) {
                    // 今天日期字体颜色和背景颜色
                    textColor = R.color.white;
                    // For today bgColor holds a drawable id rather than a color id; both work
                    // because they go through setBackgroundResource.
                    bgColor = R.drawable.bg_medium_widget_calendar_selected;
                } else {
                    // 普通
                    textColor = R.color.widget_black_text;
                }
            }


            RemoteViews itemView = new RemoteViews(context.getPackageName(), calItemLayout);

            itemView.setTextViewText(R.id.widget_list_item_tv, day);
            itemView.setTextColor(R.id.widget_list_item_tv, context.getResources().getColor(textColor));

            itemView.setInt(R.id.widget_list_item_layout, "setBackgroundResource", bgColor);

            String colorIndex = "0";
            if (eventColorList != null && eventColorList.size() > i) {
                colorIndex = eventColorList.get(i);
            }

            // The drawable is found by name, e.g. index "3" gives bg_widget_event_indicator_3;
            // getIdentifier returns 0 when no drawable of that name exists.
            int id = context.getResources().getIdentifier("bg_widget_event_indicator_"+ colorIndex, "drawable", context.getPackageName());
            itemView.setImageViewResource(R.id.widget_list_item_event, id);
            // Cells are appended in the order of getCalendarDateList, which is also the order the
            // color indexes are matched against.
            remoteViews.addView(gv, itemView);

        }
    }

    /**
     * Returns consecutive dates from the Sunday on or before the 1st through the end of the last
     * row, stepping one day at a time with addDay.
     */
    static List<Date> getCalendarDateList(Date date) {
        Calendar calendar = Calendar.getInstance();

        Date zeroDate = EventUtils.Companion.getZeroDate(date);
        Date currentMonthFirstDate = EventUtils.Companion.getFirstDateOfMonth(zeroDate);
        Date nextMonthFirstDate = EventUtils.Companion.addMonth(currentMonthFirstDate, 1);
        Date currentMonthLastDate = EventUtils.Companion.addDay(nextMonthFirstDate, -1);

        // 计算定位点，定位点默认为本月第一天对应星期上个星期日
        calendar.setTime(currentMonthFirstDate);
        // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so weekday - 1 is the number of
        // cells before the 1st in a Sunday-first week.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        // 计算本月最后一天
        calendar.setTime(currentMonthLastDate);
        int monthLastDate = calendar.get(Calendar.DATE);

        // Example: a 31-day month starting on Saturday uses 31 + 7 - 1 = 37 cells, more than 35,
        // so six rows; a 28-day month starting on Sunday uses 28, so five rows. The row count
        // never drops below five.
        int daysCountInPanel = monthLastDate + weekday - 1;
        int row = 5;
        if (daysCountInPanel > 35) {
            row = 6;
        }
        int daysCountInLine = 7;
        int daysCount = daysCountInLine * row;

        // fillCount is the number of trailing next-month cells: in the 37-cell case 42 - 31 - 7 +
        // 1 = 5, while the start date goes back weekday - 1 = 6 days.
        int fillCount = daysCount - monthLastDate - weekday + 1;
        Date calendarStartDate = EventUtils.Companion.addDay(currentMonthFirstDate, -weekday + 1);
        Date calendarEndDate = EventUtils.Companion.addDay(currentMonthLastDate, fillCount);

        List<Date> dateList = new ArrayList<>();
        Date tmpCalendarDate = calendarStartDate;
        // The end date is inclusive; comparing millisecond values stops the loop once
        // tmpCalendarDate passes calendarEndDate.
        while (true) {
            if (tmpCalendarDate.getTime() > calendarEndDate.getTime()) {
                break;
            }
            dateList.add(tmpCalendarDate);
            tmpCalendarDate = EventUtils.Companion.addDay(tmpCalendarDate, 1);
        }

        return dateList;
    }

    // 判断当月是5行还是6行 (日期第一天为星期天)
    static int getThisMonthLineCount() {

        Calendar calendar = Calendar.getInstance();
        // Moving to the 1st before adding a month keeps the addition from overflowing, so going
        // forward one month and back one day lands on this month's last day (1 Jan to 1 Feb to 31
        // Jan).
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天

        // 获取1号的星期为星期几（星期天为开始）
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DATE, -1);//把日期回滚一天。

        int month_day = calendar.get(Calendar.DAY_OF_MONTH);

        // 当月的1号是星期天得到的是1，是星期一得到的是2依次类推
        calendar.add(Calendar.MONTH, -1);

        int count = 0;

        // This is the number of leading cells before the 1st, equal to firstDayOfWeek - 1.
        switch (firstDayOfWeek) {
            case Calendar.SUNDAY:
                count = 0;
                break;
            case Calendar.MONDAY:
                count = 1;
                break;
            case Calendar.TUESDAY:
                count = 2;
                break;
            case Calendar.WEDNESDAY:
                count = 3;
                break;
            case Calendar.THURSDAY:
                count = 4;
                break;
            case Calendar.FRIDAY:
                count = 5;
                break;
            case Calendar.SATURDAY:
                count = 6;
                break;
            default:
                break;
        }

        int line = 5;
        // 35 is five rows of seven; e.g. 30 days with the 1st on a Saturday need 30 + 6 = 36
        // cells, so six rows.
        if (month_day + count > 35) {
            line = 6;
        }
        return line;

    }

}
