/*
 * Fills the menstruation widget's day grid with one RemoteViews cell per date. setupEventCalendar
 * gets the current month's grid dates from CommonUtils and works out the month's first and last
 * days. It then asks getMenstruationList for up to three projected cycles, built from the start,
 * end and cycle length kept in the HomeWidgetPlugin preferences. getMenstruationEntryBy turns each
 * projected start into a menstruation range and a voludation window. getViewAt compares each
 * cell's getZeroDate timestamp against those ranges to choose its text color and its two
 * background layers, and preferences are read again on every refresh.
 */
package com.zennonex.daysmatter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import es.antonborri.home_widget.HomeWidgetPlugin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MenstruationCalendarUtils
{
    /**
     * Clears the container first, so a repeated update replaces the cells instead of adding a
     * second set. Example: for any day in March, nowMonthFirstDate is March 1, nextMonthFirstDate
     * is April 1 and nowMonthLastDate is one day earlier, March 31. getViewAt uses these two
     * bounds to dim grid dates outside March.
     */
    static void setupEventCalendar(Context context, RemoteViews rvBase, int id)
    {
        rvBase.removeAllViews(id);
        Date now = new Date();
        List<Date> nowMonthDateList = CommonUtils.getCalendarDateList(now);
        Date nowMonthFirstDate = EventUtils.Companion.getFirstDateOfMonth(EventUtils.Companion.getZeroDate(now));
        Date nextMonthFirstDate= EventUtils.Companion.addMonth(nowMonthFirstDate,1);
        Date nowMonthLastDate  = EventUtils.Companion.addDay(nextMonthFirstDate,-1);

        List<MenstruationEntry> menstruationList = getMenstruationList(context,nowMonthDateList);
        for (int i = 0; i < nowMonthDateList.size(); i++)
        {
            rvBase.addView(id, getViewAt(context,nowMonthDateList.get(i),nowMonthFirstDate,nowMonthLastDate,menstruationList));
        }
    }

    /**
     * Returns an empty list unless both date strings are stored, the cycle length is above zero
     * and the grid holds more than two dates. Otherwise it returns three entries in a fixed order:
     * the cycle due on or after the first grid date, the cycle before it and the cycle after it.
     * The strings are read as epoch milliseconds, so a non-numeric value makes Long.parseLong
     * throw NumberFormatException.
     */
    private static List<MenstruationEntry> getMenstruationList(Context context, List<Date> nowMonthDateList)
    {
        SharedPreferences prefs = HomeWidgetPlugin.Companion.getData(context);
        String menstruationStart    = prefs.getString(CommonUtils.APP_WIDGET_MENSTRUATION_START_ANDROID,null);
        String menstruationEnd      = prefs.getString(CommonUtils.APP_WIDGET_MENSTRUATION_END_ANDROID,null);
        // The -1 default makes a missing cycle length fail the positive check below, so nothing is
        // projected.
        int    menstruationDuration = prefs.getInt(CommonUtils.APP_WIDGET_MENSTRUATION_DURATION,-1);

        List<MenstruationEntry> resultList = new ArrayList<>();
        Date startDate = null;
        Date endDate   = null;

        if(menstruationStart != null )
        {
            startDate = new Date(Long.parseLong(menstruationStart));
        }
        if(menstruationEnd != null)
        {
            endDate = new Date(Long.parseLong(menstruationEnd));
        }

        if (nowMonthDateList.size() > 2)
        {
            Date firstGridDate = nowMonthDateList.get(0);
            if ((startDate != null && endDate != null)&& menstruationDuration>0)
            {
                MenstruationEntry entry = null;

                // Whole days from the first grid date to the stored start, taken modulo the cycle
                // length and made non-negative, so dueDate is the first start + k * cycle on or after
                // the first grid date. Example: a start 40 days before it with a 28-day cycle gives
                // 16, a start 12 days after it gives 12.
                int periodDays = Math.floorMod((int) ((startDate.getTime() - firstGridDate.getTime()) / (1000 * 60 * 60 * 24)), menstruationDuration);
                // Period length in whole days, truncated and made positive whatever the order of
                // the two stored dates. Example: midnight on the 1st to midnight on the 5th gives
                // 4, so each projected range spans five days.
                int durationDays = (int) Math.abs((endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24));

                Date dueDate = EventUtils.Companion.addDay(firstGridDate,periodDays);

                // The current cycle goes first, and getViewAt stops at the first entry whose
                // menstruation range holds a cell, so this entry wins on overlap.
                entry = getMenstruationEntryBy(dueDate,durationDays,menstruationDuration);
                resultList.add(entry);

                // The previous cycle lets a period that began before the first grid date still
                // mark the first cells. Example: a 28-day cycle with periodDays 3 puts this start
                // 25 days before the first grid date.
                Date lastDueDate = EventUtils.Companion.addDay(dueDate,-menstruationDuration);
                entry = getMenstruationEntryBy(lastDueDate,durationDays,menstruationDuration);
                resultList.add(entry);

                // Only these three cycles are projected, so a cell more than one cycle after
                // dueDate gets no marking.
                Date nextDueDate = EventUtils.Companion.addDay(dueDate,menstruationDuration);
                entry = getMenstruationEntryBy(nextDueDate,durationDays,menstruationDuration);
                resultList.add(entry);
            }
        }

        return resultList;
    }

    /**
     * Projects one cycle from its start. The range runs from startDate to startDate + duration,
     * and the next start is startDate + totalDuration. The voludation day falls 14 days before
     * that next start, with its window running from 5 days before it to 4 days after it. Example:
     * start day 0, duration 4 and cycle 28 give range days 0 to 4, voludation day 14 and window
     * days 9 to 18.
     */
    private static MenstruationEntry getMenstruationEntryBy(Date startDate,int duration,int totalDuration)
    {
        Date endDate = EventUtils.Companion.addDay(startDate,duration);
        Date dueDate = EventUtils.Companion.addDay(startDate,totalDuration);

        Date voludationDate = EventUtils.Companion.addDay(dueDate,-14);
        Date voludationStart= EventUtils.Companion.addDay(voludationDate,-5);
        Date voludationEnd  = EventUtils.Companion.addDay(voludationDate,4);
        MenstruationEntry entry = new MenstruationEntry();
        // Each range holds exactly two dates, start then end, which matches the size-2 checks and
        // index reads in getViewAt.
        entry.menstruationRange.add(startDate);
        entry.menstruationRange.add(endDate);
        entry.voludationRange.add(voludationStart);
        entry.voludationRange.add(voludationEnd);
        entry.voludationDate = voludationDate;
        return entry;
    }

    /**
     * Builds one cell and compares whole days through getZeroDate timestamps. inner_container
     * carries the deep highlight and widget_list_item_layout carries the band shape of a range.
     * Either layer keeps R.color.trans when no range touches the cell.
     */
    private static RemoteViews getViewAt(Context context,Date monthDate,Date monthStart,Date monthEnd,List<MenstruationEntry> menstruationList)
    {
        final RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.home_menstruation_calendar_item);
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monthDate);
        long monthDateTime = EventUtils.Companion.getZeroDate(monthDate).getTime();
        String day = calendar.get(Calendar.DAY_OF_MONTH) +"";

        int textColor = R.color.widget_menstruation_text;
        // Dates outside the month get the light text color, though a range match below can still
        // replace it.
        if (monthDate.before(monthStart) || monthDate.after(monthEnd))
        {
            textColor = R.color.widget_menstruation_light_text;
        }
        long todayDateTime = EventUtils.Companion.getZeroDate(now).getTime();
        int bg_menstruation_container = R.color.trans;
        int bg_menstruation_res = R.color.trans;
        // Shapes treat Sunday as the left end and Saturday as the right end of a row. A piece that
        // starts on Saturday or ends on Sunday is a single cell and becomes a circle.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        boolean isFindEntry = false;
        for (MenstruationEntry entry : menstruationList)
        {
            if(entry.menstruationRange.size() == 2)
            {
                long menstruationStartTime = EventUtils.Companion.getZeroDate(entry.menstruationRange.get(0)).getTime();
                long menstruationEndTime   = EventUtils.Companion.getZeroDate(entry.menstruationRange.get(1)).getTime();
                // Both ends are inclusive: a range from day 5 to day 9 marks cells 5 through 9.
                if(monthDateTime >= menstruationStartTime && monthDateTime <= menstruationEndTime)
                {
                    isFindEntry = true;
                    // The right shape is the default. It stays for an end day that is not a Sunday
                    // and for a middle day on Saturday.
                    bg_menstruation_res = R.drawable.bg_menstruation_right;
                    if(monthDateTime == menstruationStartTime)
                    {
                        if(week != Calendar.SATURDAY)
                        {
                            bg_menstruation_res = R.drawable.bg_menstruation_left;
                        }
                        else
                        {
                            bg_menstruation_res = R.drawable.bg_menstruation_circle;
                        }
                    }
                    else if(monthDateTime == menstruationEndTime)
                    {
                        if(week == Calendar.SUNDAY)
                        {
                            bg_menstruation_res = R.drawable.bg_menstruation_circle;
                        }
                    }
                    else
                    {
                        // A middle Sunday opens a new row piece and takes the left shape, while a
                        // middle Saturday keeps the right shape.
                        if(week == Calendar.SUNDAY)
                        {
                            bg_menstruation_res = R.drawable.bg_menstruation_left;
                        }
                        else if(week != Calendar.SATURDAY)
                        {
                            bg_menstruation_res = R.drawable.bg_menstruation_center;
                        }
                    }

                    // Deep-highlights cells from the range start up to today while today is still
                    // inside the range. Example: with range 5 to 9 and today on day 7, cells 5, 6
                    // and 7 turn white, and cells 8 and 9 take the item color below.
                    if(todayDateTime >= monthDateTime && todayDateTime <= menstruationEndTime)
                    {
                        textColor = R.color.white;
                        // A period starting today leaves only this one cell in the run, hence the
                        // circle.
                        if(menstruationStartTime == todayDateTime)
                        {
                            bg_menstruation_container = R.drawable.bg_menstruation_circle_deep;
                        }
                        else if(monthDateTime == menstruationStartTime)
                        {
                            // The first cell of the run gets a left cap, or a circle when it is a
                            // Saturday.
                            if(week == Calendar.SATURDAY)
                            {
                                bg_menstruation_container = R.drawable.bg_menstruation_circle_deep;
                            }
                            else
                            {
                                bg_menstruation_container = R.drawable.bg_menstruation_left_deep;
                            }
                        }
                        else if(monthDateTime == todayDateTime)
                        {
                            // Today's cell closes the run with a right cap, or with a circle when
                            // it is a Sunday.
                            if(week == Calendar.SUNDAY)
                            {
                                bg_menstruation_container = R.drawable.bg_menstruation_circle_deep;
                            }
                            else
                            {
                                bg_menstruation_container = R.drawable.bg_menstruation_right_deep;
                            }
                        }
                        else
                        {
                            if(week == Calendar.SUNDAY)
                            {
                                bg_menstruation_container = R.drawable.bg_menstruation_left_deep;
                            }
                            else if(week == Calendar.SATURDAY)
                            {
                                bg_menstruation_container = R.drawable.bg_menstruation_right_deep;
                            }
                            else
                            {
                                bg_menstruation_container = R.drawable.bg_menstruation_center_deep;
                            }
                        }
                    }
                    else
                    {
                        // A day after today, or in a range that has ended, keeps only the band,
                        // with the item text color.
                        textColor = R.color.widget_menstruation_item;
                    }
                    // Stops at the first match, so a later entry's voludation window cannot
                    // recolor a menstruation cell.
                    break;
                }
            }

            if(isFindEntry == false)
            {
                if(entry.voludationRange.size() == 2)
                {
                    long voludationStartTime = EventUtils.Companion.getZeroDate(entry.voludationRange.get(0)).getTime();
                    long voludationEndTime = EventUtils.Companion.getZeroDate(entry.voludationRange.get(1)).getTime();
                    long voludationDateTime = EventUtils.Companion.getZeroDate(entry.voludationDate).getTime();
                    // The window is inclusive at both ends. The loop keeps going after a match, so
                    // a later entry whose window also holds the cell overwrites these values.
                    if(monthDateTime >= voludationStartTime && monthDateTime <= voludationEndTime)
                    {
                        textColor = R.color.white;
                        // Only the voludation day keeps white text and gets the deep circle. Other
                        // window days switch to the voludation item color and get no deep layer.
                        if(monthDateTime == voludationDateTime)
                        {
                            bg_menstruation_container = R.drawable.bg_voludation_circle_deep;
                        }
                        else
                        {
                            textColor = R.color.widget_voludation_item;
                        }

                        if(monthDateTime == voludationStartTime)
                        {
                            if(week == Calendar.SATURDAY)
                            {
                                bg_menstruation_res = R.drawable.bg_voludation_circle;
                            }
                            else
                            {
                                bg_menstruation_res = R.drawable.bg_voludation_left;
                            }
                        }
                        else if(monthDateTime == voludationEndTime)
                        {
                            if(week == Calendar.SUNDAY)
                            {
                                bg_menstruation_res = R.drawable.bg_voludation_circle;
                            }
                            else
                            {
                                bg_menstruation_res = R.drawable.bg_voludation_right;
                            }
                        }
                        else
                        {
                            if(week == Calendar.SUNDAY)
                            {
                                bg_menstruation_res = R.drawable.bg_voludation_left;
                            }
                            else if(week == Calendar.SATURDAY)
                            {
                                bg_menstruation_res = R.drawable.bg_voludation_right;
                            }
                            else
                            {
                                bg_menstruation_res = R.drawable.bg_voludation_center;
                            }
                        }
                    }
                }
            }
        }

        rv.setTextColor(R.id.widget_list_item_tv,context.getResources().getColor(textColor));
        rv.setInt(R.id.inner_container,"setBackgroundResource",bg_menstruation_container);
        rv.setInt(R.id.widget_list_item_layout,"setBackgroundResource",bg_menstruation_res);
        rv.setTextViewText(R.id.widget_list_item_tv, day);
        rv.setOnClickFillInIntent(R.id.widget_list_item_layout, new Intent(context, MainActivity.class));
        return rv;
    }
}
