/*
 * Supplies the cells of the large calendar widget's collection view. onCreate encodes each grid
 * cell as a text label with a prefix marker: an asterisk for previous-month days, a dollar sign
 * for today, a hash for next-month days, and no marker for the other days of this month. getViewAt
 * strips the marker and uses it to pick the text color and background. onDataSetChanged rebuilds
 * the labels and reloads the comma-separated event color indexes, which are matched to cells by
 * position. Both lists are static, so every instance of the factory shares them.
 */
package com.zennonex.daysmatter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import es.antonborri.home_widget.HomeWidgetPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HomeLargeWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Holds the cell labels in grid order; getCount and getViewAt read it by position.
     */
    public static List<String> mDataList = new ArrayList<>();
    /**
     * This is null when no color string is saved, and cells then use index "0".
     */
    public static List<String> mEventColorList; // 事件标记颜色
    private final Context mContext;

    public HomeLargeWidgetFactory(Context context, Intent intent) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        // The list is static and shared, so it is built afresh rather than appended to.
        mDataList.clear();
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);

        // Setting day 1 first makes the following month addition land on the 1st of next month, so
        // stepping back a day gives this month's length, e.g. 31 for March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int daysCountInThisMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Going back a month from the last day lands in the previous month, because Calendar
        // clamps the day (31 March becomes 28 or 29 February), and getActualMaximum then gives
        // that month's length.
        calendar.add(Calendar.MONTH, -1);
        int prevMonthLastDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int offset = 0;
        // offset is the number of previous-month cells before the 1st in a Sunday-first row.
        switch (weekday) {
            case Calendar.SUNDAY:
                offset = 0;
                break;
            case Calendar.MONDAY:
                offset = 1;
                break;
            case Calendar.TUESDAY:
                offset = 2;
                break;
            case Calendar.WEDNESDAY:
                offset = 3;
                break;
            case Calendar.THURSDAY:
                offset = 4;
                break;
            case Calendar.FRIDAY:
                offset = 5;
                break;
            case Calendar.SATURDAY:
                offset = 6;
                break;
        }
        int daysShowCount = offset + daysCountInThisMonth;
        int lineCount = 5;
        // e.g. a 31-day month starting on Friday needs 5 + 31 = 36 cells, more than 35, so six
        // rows.
        if (daysShowCount > 35) {
            lineCount = 6;
        }

        // These are the trailing next-month cells: 42 - 36 = 6 in that example.
        int daysFillCount = lineCount * 7 - daysShowCount;
        // The loop counts down so the labels run in ascending order: with offset 3 and a 31-day
        // previous month they are *29, *30, *31.
        for (int i = offset - 1; i >= 0; i--) {
            mDataList.add("*" + (prevMonthLastDate - i));
        }
        for (int i = 1; i <= daysCountInThisMonth; i++) {
            if (i == today) {
                mDataList.add("$" + i);
            } else {
                mDataList.add("" + i);
            }
        }
        for (int i = 1; i <= daysFillCount; i++) {
            mDataList.add("#" + i);
        }
    }

    @Override
    public void onDataSetChanged() {
        // The day list is rebuilt on each refresh, so a new day or month shows in the grid.
        onCreate();
        SharedPreferences sp = HomeWidgetPlugin.Companion.getData(mContext);
        String eventColorStr = sp.getString(CommonUtils.APP_WIDGET_CALENDAR_EVENT_COLOR, null);
        if (eventColorStr != null && !eventColorStr.isEmpty()) {
            mEventColorList = Arrays.asList(eventColorStr.split(","));
        } else {
            mEventColorList = null;
        }
    }

    @Override
    public void onDestroy() {
        mDataList.clear();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from getItemId, which returns the position, so an id is tied to a cell slot
        // rather than to a date.
        return true;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Positions outside the list give null instead of an exception.
        if (position < 0 || position >= mDataList.size()) return null;

        String listItem = mDataList.get(position);

        RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.home_large_widget_calendar_item);

        // Each label carries at most one marker character, so the first branch that matches
        // decides the colors.
        if (listItem.contains("*")) {
            listItem = listItem.replace("*", "");
            //上个月的日期颜色需要变浅
            remoteView.setTextColor(R.id.widget_list_item_tv, mContext.getResources().getColor(R.color.widget_light_blue_text2));
            remoteView.setInt(R.id.widget_list_item_layout, "setBackgroundResource", R.color.trans);
        } else if (listItem.contains("#")) {
            listItem = listItem.replace("#", "");
            //下个月的日期颜色需要变浅
            remoteView.setTextColor(R.id.widget_list_item_tv, mContext.getResources().getColor(R.color.widget_light_blue_text2));
            remoteView.setInt(R.id.widget_list_item_layout, "setBackgroundResource", R.color.trans);
        } else if (listItem.contains("$")) {
            listItem = listItem.replace("$", "");
            remoteView.setTextColor(R.id.widget_list_item_tv, mContext.getResources().getColor(R.color.white));
            //当前日期背景需要高亮
            remoteView.setInt(R.id.widget_list_item_layout, "setBackgroundResource", R.color.widget_dark_blue_text);
        } else {
            //本月的日期颜色需要变黑
            remoteView.setTextColor(R.id.widget_list_item_tv, mContext.getResources().getColor(R.color.widget_black_text));
            remoteView.setInt(R.id.widget_list_item_layout, "setBackgroundResource", R.color.trans);
        }

        String item = "0";
        // The index list is aligned with mDataList positions; a missing entry falls back to "0".
        if (mEventColorList != null && mEventColorList.size() > position) {
            item = mEventColorList.get(position);
        }

        // e.g. "2" resolves bg_widget_event_indicator_2; an unknown name resolves to 0.
        int id = mContext.getResources().getIdentifier("bg_widget_event_indicator_" + item, "drawable", mContext.getPackageName());
        remoteView.setImageViewResource(R.id.widget_list_item_event, id);

        remoteView.setTextViewText(R.id.widget_list_item_tv, listItem);

        // 设置Item的点击跳转
        Intent fillInIntent = new Intent(mContext, MainActivity.class);
        // The fill-in intent is merged into the pending-intent template set on the collection
        // view, and a click has no effect unless such a template is set.
        remoteView.setOnClickFillInIntent(R.id.widget_list_item_layout, fillInIntent);

        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every cell uses the same layout, home_large_widget_calendar_item.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
