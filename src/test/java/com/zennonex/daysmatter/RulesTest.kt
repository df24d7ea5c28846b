/*
 * Checks the date rules in EventUtils, LunarUtils and CommonUtils against expected values built
 * with java.time and the lunar calendar library. Every conversion goes through the system zone at
 * midnight: date turns a LocalDate into a Date at the start of that day, day turns it back, and
 * solarDay gives the solar day of a lunar date. Because today comes from the clock, expected next
 * occurrences are searched with firstAfterToday rather than fixed, so the tests hold on any day.
 */
package com.zennonex.daysmatter

import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarYear
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

class RulesTest {
    private val today = LocalDate.now()

    private fun date(day: LocalDate) = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())

    private fun day(date: Date?) = date!!.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    private fun solarDay(lunar: Lunar) = lunar.solar.let { LocalDate.of(it.year, it.month, it.day) }

    private fun ymd(lunar: Lunar) = listOf(lunar.year, lunar.month, lunar.day)

    /** The first of the occurrences that lies after today. */
    private fun firstAfterToday(occurrence: (Int) -> LocalDate) = generateSequence(1) { it + 1 }.map(occurrence).first { it.isAfter(today) }

    @Test
    fun nextTimeRollsYearlyAndMonthlyEventsForwardAndEndsCountDowns() {
        val leapDay = LocalDate.of(2024, 2, 29)
        // Each candidate is computed from the original leap day, so plusYears clamps to 28
        // February only in common years and returns 29 February in leap years, for example
        // 2025-02-28 and then 2028-02-29.
        assertEquals(firstAfterToday { leapDay.plusYears(it.toLong()) }, day(EventUtils.getNextTime(date(leapDay).time, "YEARLY", false)))
        val monthEnd = LocalDate.of(2023, 1, 31)
        // Months are also added to the original 31st each time, giving 28 February, then 31 March,
        // rather than carrying a clamped 28th forward.
        assertEquals(firstAfterToday { monthEnd.plusMonths(it.toLong()) }, day(EventUtils.getNextTime(date(monthEnd).time, "MONTHLY", false)))

        // Lunar 2000-08-15 fell on 2000-09-12; it comes back on the 15th of the 8th lunar month.
        val lunarBirthday = firstAfterToday { solarDay(Lunar.fromYmd(2000 + it, 8, 15)) }
        // The last argument true makes the same start date recur on its lunar month and day
        // instead of on 12 September.
        assertEquals(lunarBirthday, day(EventUtils.getNextTime(date(LocalDate.of(2000, 9, 12)).time, "YEARLY", true)))
        // A monthly lunar event on the 20th, from lunar 2024-11-20, comes back in each lunar month.
        val lunarMonths = generateSequence(2024) { it + 1 }.flatMap { y -> LunarYear.fromYear(y).months.filter { it.year == y }.map { y to it.month } }
        // Lunar 2024 has no leap month, so dropping eleven entries starts the candidates at the
        // month after lunar 2024-11, the event's own month.
        val monthly = lunarMonths.drop(11).map { (y, m) -> solarDay(Lunar.fromYmd(y, m, 20)) }.first { it.isAfter(today) }
        assertEquals(monthly, day(EventUtils.getNextTime(date(solarDay(Lunar.fromYmd(2024, 11, 20))).time, "MONTHLY", true)))

        val future = date(today.plusDays(3))
        // A count-down whose date is still ahead is returned unchanged, while one already past has
        // no next time and gives null.
        assertEquals(future, EventUtils.getNextTime(future.time, "COUNT_DOWN", false))
        assertNull(EventUtils.getNextTime(date(today.minusDays(3)).time, "COUNT_DOWN", false))
    }

    @Test
    fun remainingDaysProgressAndWording() {
        val inTen = date(today.plusDays(10))
        val fiveAgo = date(today.minusDays(5))
        // With a next time, the remaining days count up to it: 10. With a null next time, a
        // count-down counts the days since the third argument, 5 here, and a yearly event gives 0.
        assertEquals(10, EventUtils.getRemainDays(inTen, "YEARLY", 0))
        assertEquals(5, EventUtils.getRemainDays(null, "COUNT_DOWN", fiveAgo.time))
        assertEquals(0, EventUtils.getRemainDays(null, "YEARLY", fiveAgo.time))

        assertEquals(1.0, EventUtils.getProgressRate(null, "COUNT_DOWN", 0), 0.0)
        // A count-down created 5 days ago and due in 10 days has passed 5 of 15 days, so its rate
        // is 1/3.
        assertEquals(1.0 / 3, EventUtils.getProgressRate(inTen, "COUNT_DOWN", fiveAgo.time), 1e-9)
        // When the start is at or after the event date, the rate is 1.0 rather than a division by
        // zero or a negative share.
        assertEquals(1.0, EventUtils.getProgressRate(inTen, "COUNT_DOWN", inTen.time), 0.0)
        assertEquals(1.0, EventUtils.getProgressRate(inTen, "COUNT_DOWN", date(today.plusDays(30)).time), 0.0)
        val monthBefore = today.plusDays(10).minusMonths(1)
        val passed = (today.toEpochDay() - monthBefore.toEpochDay()).toDouble()
        // For a monthly event the period starts one month before the next time. For example, if
        // today is 5 March and the event is on 15 March, the period starts 15 February: 18 days
        // have passed, so the rate is 18/28.
        assertEquals(passed / (passed + 10), EventUtils.getProgressRate(inTen, "MONTHLY", 0), 1e-9)

        // The wording depends on the category and, for a count-down, on whether its date is past
        // or ahead; every other category gets the third word.
        assertEquals("已经", EventUtils.getProgressDesc("COUNT_DOWN", fiveAgo.time))
        assertEquals("剩余", EventUtils.getProgressDesc("COUNT_DOWN", inTen.time))
        assertEquals("还有", EventUtils.getProgressDesc("MONTHLY", fiveAgo.time))
    }

    @Test
    fun dateHelpers() {
        val afternoon = Date.from(LocalDateTime.of(2026, 3, 15, 15, 30).atZone(ZoneId.systemDefault()).toInstant())
        // The zero date keeps the day and drops the 15:30 time of day.
        assertEquals(date(LocalDate.of(2026, 3, 15)), EventUtils.getZeroDate(afternoon))
        assertEquals(date(LocalDate.of(2026, 3, 1)), EventUtils.getFirstDateOfMonth(afternoon))
        val later = date(LocalDate.of(2026, 4, 2))
        // Only about 17⅓ days pass between the two instants, yet both orders give 18, so the time
        // of day does not reduce the count and the sign of the difference does not matter.
        assertEquals(listOf(18, 18), listOf(EventUtils.differenceDay(afternoon, later), EventUtils.differenceDay(later, afternoon)))
        // Adding a month to 31 January clamps to the last day of February; one year back from 29
        // February 2028 likewise gives 28 February 2027.
        assertEquals(date(LocalDate.of(2026, 2, 28)), EventUtils.addMonth(date(LocalDate.of(2026, 1, 31)), 1))
        assertEquals(date(LocalDate.of(2027, 2, 28)), EventUtils.addYear(date(LocalDate.of(2028, 2, 29)), -1))
        assertEquals(date(LocalDate.of(2026, 3, 1)), EventUtils.addDay(date(LocalDate.of(2026, 2, 28)), 1))
    }

    @Test
    fun lunarMonthsAndYearsStepAcrossLeapMonthsYearEndsAndThe30th() {
        // 2025 has a leap 6th month (-6) of 29 days between two months of 30.
        assertEquals(listOf(2025, -6, 10), ymd(LunarUtils.addMonth(Lunar.fromYmd(2025, 6, 10), 1, true)))
        // Two months from the 6th month pass through the leap 6th and land on the ordinary 7th.
        assertEquals(listOf(2025, 7, 10), ymd(LunarUtils.addMonth(Lunar.fromYmd(2025, 6, 10), 2, true)))
        // Day 30 does not exist in the 29-day leap month, so it clamps to the 29th.
        assertEquals(listOf(2025, -6, 29), ymd(LunarUtils.addMonth(Lunar.fromYmd(2025, 6, 30), 1, true)))
        // The 7th month has 30 days again, so the original 30th comes back after the clamp one
        // month earlier.
        assertEquals(listOf(2025, 7, 30), ymd(LunarUtils.addMonth(Lunar.fromYmd(2025, 6, 30), 2, true)))
        // Stepping back counts the leap month too: 7 to leap 6 to 6.
        assertEquals(listOf(2025, 6, 10), ymd(LunarUtils.addMonth(Lunar.fromYmd(2025, 7, 10), -2, true)))
        // Months carry across the lunar year end in both directions.
        assertEquals(listOf(2025, 1, 5), ymd(LunarUtils.addMonth(Lunar.fromYmd(2024, 12, 5), 1, true)))
        assertEquals(listOf(2024, 12, 5), ymd(LunarUtils.addMonth(Lunar.fromYmd(2025, 1, 5), -1, true)))

        val withTime = Lunar.fromYmdHms(2017, 6, 10, 8, 30, 0)
        // With the third argument false, eight years from the ordinary 6th month of 2017 land in
        // 2025's leap 6th month; with it true they land in the ordinary 6th.
        assertEquals(listOf(2025, -6, 10), ymd(LunarUtils.addYear(withTime, 8, false, true)))
        assertEquals(listOf(2025, 6, 10), ymd(LunarUtils.addYear(withTime, 8, true, true)))
        assertEquals(listOf(2020, 6, 10), ymd(LunarUtils.addYear(withTime, 3, false, true)))
        // With the fourth argument false, the 08:30 time of day is kept.
        assertEquals(listOf(8, 30), LunarUtils.addYear(withTime, 3, false, false).let { listOf(it.hour, it.minute) })
        // 2027's 6th month has 29 days, and 2026 has no leap month.
        assertEquals(listOf(2027, 6, 29), ymd(LunarUtils.addYear(Lunar.fromYmd(2025, 6, 30), 2, false, true)))
        // Starting from a leap month, a year with no leap month falls back to its ordinary 6th
        // month.
        assertEquals(listOf(2026, 6, 10), ymd(LunarUtils.addYear(Lunar.fromYmd(2025, -6, 10), 1, false, true)))
    }

    @Test
    fun calendarGridStartsOnSundayAndHoldsFiveOrSixWeeks() {
        // August 2026 starts on a Saturday (6 weeks), February 2026 on a Sunday (5 weeks).
        for ((first, cells) in listOf(LocalDate.of(2026, 8, 1) to 42, LocalDate.of(2026, 2, 1) to 35)) {
            // A day in mid-month is passed, so the grid must follow from the month and not from
            // the day. dayOfWeek % 7 puts Sunday at 0. August 2026 needs 6 leading days, and 6 +
            // 31 = 37 cells do not fit in 35, so the grid has 42. February 2026 needs 0 leading
            // days, and its 28 cells still fill a five-week grid of 35.
            val grid = CommonUtils.getCalendarDateList(date(first.plusDays(14))).map { day(it) }
            val start = first.minusDays((first.dayOfWeek.value % 7).toLong())
            assertEquals((0 until cells).map { start.plusDays(it.toLong()) }, grid)
        }
        // The line count for this month must equal the cell count of today's grid divided by
        // seven, which is 5 or 6.
        assertEquals(CommonUtils.getCalendarDateList(Date()).size / 7, CommonUtils.getThisMonthLineCount())
    }
}
