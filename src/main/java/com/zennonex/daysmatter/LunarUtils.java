/*
 * Moves lunar-calendar dates from the com.nlf.calendar library by whole years or months, where a
 * negative month number marks a leap month. Each method finds the target year and month, then
 * clamps day 30 to 29 when the target month does not have 30 days. It then rebuilds the date with
 * or without the input's hour, minute and second. addMonth repeats nextMonth or prevMonth once per
 * month and then reapplies the day-30 rule against the original day.
 */
package com.zennonex.daysmatter;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;

import java.util.List;

public class LunarUtils {
    /**
     * 增加年
     * @param lunarInSys  起始农历日期
     * @param year  增加的年数
     * @param addCurrentMonth  是否加到有闰月的那个月
     * @param needClearTime  是否需要清理时分秒
     * @return 目标农历日期
     */
    static Lunar addYear(Lunar lunarInSys, int year, Boolean addCurrentMonth, Boolean needClearTime) {
        // addCurrentMonth and needClearTime are unboxed by the ! tests, so neither may be null.
        int currentYear = lunarInSys.getYear();
        int currentMonth = lunarInSys.getMonth(); //负数为闰月
        int currentDay = lunarInSys.getDay();

        int targetYear = currentYear + year;

        // 判断是否需要修改月份为闰月
        if (!addCurrentMonth) {
            // With addCurrentMonth false, an ordinary month moves into the target year's leap
            // month of the same number, e.g. month 4 into a year whose leap month is 4 becomes -4;
            // this happens only when the starting year also has a leap month.
            int leapMonthInCurrent = LunarYear.fromYear(currentYear).getLeapMonth();
            if (leapMonthInCurrent != 0) {
                // 当前年有闰月, 判断目标年的同一月份是否为闰月
                int leapMonthInTarget = LunarYear.fromYear(targetYear).getLeapMonth();
                if (leapMonthInTarget != 0 && leapMonthInTarget == currentMonth) {
                    currentMonth = -leapMonthInTarget;
                }
            }
        }

        // A leap month the target year lacks becomes the ordinary month of that number.
        if (currentMonth < 0 && LunarYear.fromYear(targetYear).getLeapMonth() != -currentMonth) {
            // e.g. leap month -6 moved into a year whose leap month is 2 becomes ordinary month 6.
            currentMonth = -currentMonth;
        }
        // 处理月份天 30号 情况
        if (currentDay == 30) {
            // When fromYm returns null, the day stays as it is.
            LunarMonth lunarMonth = LunarMonth.fromYm(targetYear, currentMonth);
            if (lunarMonth != null && lunarMonth.getDayCount() != 30) {
                // 目标月没有30号, 取29号
                currentDay = 29;
            }
        }

        // 构造目标日期
        Lunar lunar = Lunar.fromYmd(targetYear, currentMonth, currentDay);
        if (!needClearTime) {
            // The time-free date built just before is replaced here, so the input's time carries
            // over unchanged.
            lunar = Lunar.fromYmdHms(targetYear, currentMonth, currentDay, lunarInSys.getHour(), lunarInSys.getMinute(), lunarInSys.getSecond());
        }
        return lunar;

    }

    /**
     * 获取农历后一个月
     * @param lunar  起始农历日期
     * @param needClearTime  是否需要清理时分秒
     * @return 后一个月的农历日期
     */
    static Lunar nextMonth(Lunar lunar, Boolean needClearTime) {
        // 计算下一个月
        int currentYear = lunar.getYear();
        List<LunarMonth> lunarMonthList = LunarYear.fromYear(currentYear).getMonths();
        // 判断当前月在集合中的位置
        LunarMonth currentLunarMonth = LunarMonth.fromYm(lunar.getYear(), lunar.getMonth());
        // indexOf returns -1 when the month is not in the list; index + 1 is then 0, and the first
        // listed month is taken.
        int index = lunarMonthList.indexOf(currentLunarMonth);

        // 标记目标日期
        int targetDay = lunar.getDay();
        int targetMonth = 0;
        int targetYear = 0;

        if (index + 1 < lunarMonthList.size()) {
            // 月份列表(含相邻年的月份)中存在下个月
            targetYear = lunarMonthList.get(index+1).getYear();  // the list runs into the next year
            targetMonth = lunarMonthList.get(index+1).getMonth();  // 往后推移一个月
        } else {
            // 下一年的第一个月
            targetYear = lunar.getYear() + 1;
            // After the last listed month, month 1 of the following year is used.
            targetMonth = 1;
        }

        // 处理月份天 30号 情况
        if (targetDay == 30) {
            LunarMonth lunarMonth = LunarMonth.fromYm(targetYear, targetMonth);
            // e.g. day 30 moving into a 29-day month becomes day 29.
            if (lunarMonth != null && lunarMonth.getDayCount() != 30) {
                // 目标月没有30号, 取29号
                targetDay = 29;
            }
        }

        Lunar lunarNextMonth = Lunar.fromYmd(targetYear, targetMonth, targetDay);
        if (!needClearTime) {
            lunarNextMonth = Lunar.fromYmdHms(targetYear, targetMonth, targetDay, lunar.getHour(), lunar.getMinute(), lunar.getSecond());
        }

        return lunarNextMonth;
    }

    /**
     * 获取农历前一个月
     * @param lunar  起始农历日期
     * @param needClearTime  是否需要清理时分秒
     * @return 前一个月的农历日期
     */
    static Lunar prevMonth(Lunar lunar, Boolean needClearTime) {
        // 计算上一个月
        int currentYear = lunar.getYear();
        List<LunarMonth> lunarMonthList = LunarYear.fromYear(currentYear).getMonths();
        // 判断当前月在集合中的位置
        LunarMonth currentLunarMonth = LunarMonth.fromYm(lunar.getYear(), lunar.getMonth());
        // When the month is first in the list or not found (-1), index - 1 is negative, and the
        // last month of the previous lunar year is taken.
        int index = lunarMonthList.indexOf(currentLunarMonth);

        // 标记目标日期
        int targetDay = lunar.getDay();
        int targetMonth = 0;
        int targetYear = 0;

        if (index - 1 >= 0) {
            // 月份列表(含相邻年的月份)中存在上个月
            targetYear = lunarMonthList.get(index-1).getYear();  // the list starts in the previous year
            targetMonth = lunarMonthList.get(index-1).getMonth();  // 往前推移一个月
        } else {
            // 上一年的最后一个月
            targetYear = lunar.getYear() - 1;
            List<LunarMonth> lastYearLunarMonthList = LunarYear.fromYear(targetYear).getMonths();
            // That last month keeps its sign, so a final leap month stays a leap month.
            targetMonth = lastYearLunarMonthList.get(lastYearLunarMonthList.size()-1).getMonth();
        }

        // 处理月份天 30号 情况
        if (targetDay == 30) {
            LunarMonth lunarMonth = LunarMonth.fromYm(targetYear, targetMonth);
            if (lunarMonth != null && lunarMonth.getDayCount() != 30) {
                // 目标月没有30号, 取29号
                targetDay = 29;
            }
        }

        Lunar lunarPrevMonth = Lunar.fromYmd(targetYear, targetMonth, targetDay);
        if (!needClearTime) {
            lunarPrevMonth = Lunar.fromYmdHms(targetYear, targetMonth, targetDay, lunar.getHour(), lunar.getMinute(), lunar.getSecond());
        }

        return lunarPrevMonth;

    }

    static Lunar addMonth(Lunar lunar, int month, Boolean needClearTime) {
        Lunar targetLunar = lunar;
        // Each step moves exactly one month; with month 0 the loop is skipped, and unless the day
        // is 30 the input object itself is returned.
        for (int i = 0; i < Math.abs(month); i++) {
            if (month > 0) {
                // 加
                targetLunar = nextMonth(targetLunar, needClearTime);
            } else if (month < 0) {
                // 减
                targetLunar = prevMonth(targetLunar, needClearTime);
            }
        }

        // Single steps carry a clamped 29 forward, so the day is recomputed from the original: day
        // 30 stepped through a 29-day month into a 30-day month is 29 after the steps but 30 here.
        if (lunar.getDay() == 30) {
            LunarMonth tm = LunarMonth.fromYm(targetLunar.getYear(), targetLunar.getMonth());
            int tDay = 30;
            if (tm != null && tm.getDayCount() != 30) {
                // 目标月没有30号, 取29号
                tDay = 29;
            }
            if (needClearTime) {
                // 清理时分秒数据, 返回仅仅包含年月日的时间
                return Lunar.fromYmd(targetLunar.getYear(), targetLunar.getMonth(), tDay);
            }
            // 不需要清理, 返回带有时分秒的数据
            // 如果输入时间带有时分秒, 仅仅是月份发生了变化, 所以用输入的时分秒
            return Lunar.fromYmdHms(targetLunar.getYear(), targetLunar.getMonth(), tDay, lunar.getHour(), lunar.getMinute(), lunar.getSecond());
        }

        // Days other than 30 pass through the steps unchanged, so the stepped result is returned
        // as is.
        return targetLunar;
    }
}
