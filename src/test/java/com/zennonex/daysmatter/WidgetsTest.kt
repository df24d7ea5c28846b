/*
 * Places each widget through Launcher and checks what its views show, with event data written
 * straight into the home_widget store under per-widget keys. storeEvent sets up a yearly event,
 * created today and due ten days ahead, and returns the progress percentage expected for it.
 * expectedCells builds the month grid in Launcher.cell's format, so it can be compared with the
 * cells that a grid's service returns or with a GridLayout's children. Dates come from the clock,
 * so header texts and grids are computed at run time with Calendar, DateFormat and java.time.
 */
package com.zennonex.daysmatter

import android.content.ComponentName
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.GridLayout
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.RemoteViewsAdapter
import android.widget.TextView
import es.antonborri.home_widget.HomeWidgetPlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launcher = Launcher(app)
    /**
     * The same shared store the widgets read; the test writes to it before placing or updating a
     * widget.
     */
    private val data = HomeWidgetPlugin.getData(app)
    private val today = LocalDate.now()
    private val eventDay = today.plusDays(10)

    private fun millis(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** A yearly event 10 days ahead for the widget, and the progress it must show. */
    private fun storeEvent(id: Int, title: String = "生日"): Int {
        // Each key is a constant prefix followed by the widget id, and the dates are stored as
        // strings of epoch milliseconds. commit writes synchronously, so the following place or
        // update sees the data.
        data.edit().putString(EventUtils.APP_WIDGET_EVENT_TITLE_KEY + id, title)
            .putString(EventUtils.APP_WIDGET_EVENT_TIMESTAMP_KEY + id, millis(eventDay).toString())
            .putString(EventUtils.APP_WIDGET_EVENT_CREATED_AT_KEY + id, millis(today).toString())
            .putString(EventUtils.APP_WIDGET_EVENT_CATEGORY_KEY + id, "YEARLY").commit()
        // The span is the length of the year that ends on the event day, 365 or 366 days. With 10
        // days left, a 365-day span gives 100 × 355 / 365 = 97.26, which toInt truncates to 97.
        val span = ChronoUnit.DAYS.between(eventDay.minusYears(1), eventDay)
        return (100.0 * (span - 10) / span).toInt()
    }

    private fun format(pattern: String) = android.text.format.DateFormat.format(pattern, Calendar.getInstance()).toString()

    /**
     * Fails at once with a NullPointerException when the widget's views lack the id.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun text(view: View, id: Int) = view.find<TextView>(id).text.toString()

    private fun visibility(view: View, vararg ids: Int) = ids.map { view.find<View>(it).visibility }

    /** This month's grid from Sunday on, each cell as Launcher.cell describes it. */
    private fun expectedCells(todayTag: String, marks: Map<Int, Int> = emptyMap()): List<String> {
        val first = today.withDayOfMonth(1)
        // Sunday maps to 0 leading cells; a month whose leading days plus length exceed 35 needs
        // six weeks, as in the grid rule RulesTest checks.
        val lead = first.dayOfWeek.value % 7
        val count = if (lead + today.lengthOfMonth() > 35) 42 else 35
        return (0 until count).map { i ->
            val day = first.minusDays(lead.toLong()).plusDays(i.toLong())
            // The tags follow the order Launcher.cell finds them in: the pale text, then the cell
            // backgrounds (today's is one of them), then the event mark. marks maps a cell index
            // to the number of its indicator drawable.
            val tags = listOfNotNull(
                "pale".takeIf { day.month != today.month }, todayTag.takeIf { day == today },
                marks[i]?.let { "bg_widget_event_indicator_$it" }
            )
            day.dayOfMonth.toString() + if (tags.isEmpty()) "" else tags.joinToString(",", "(", ")")
        }
    }

    /**
     * The GridLayout holds its cells as direct children, so no service is bound.
     */
    private fun gridCells(view: View) = view.find<GridLayout>(R.id.calendarGrid).let { grid ->
        (0 until grid.childCount).map { launcher.cell(grid.getChildAt(it)) }
    }

    @Test
    fun largeWidgetShowsHeaderGridAndEvent() {
        val progress = storeEvent(1)
        val view = launcher.view(launcher.place(HomeLargeWidget::class.java))

        val now = Calendar.getInstance()
        val month = now[Calendar.MONTH] + 1
        // The header shows the year, the month and Calendar's week of the year, so the expected
        // text follows the default locale's week numbering.
        assertEquals("${now[Calendar.YEAR]}年 ${month}月 第${now[Calendar.WEEK_OF_YEAR]}周", text(view, R.id.tv_date_left))
        assertEquals("${month}月${now[Calendar.DAY_OF_MONTH]}日", text(view, R.id.tv_date_right))
        val fiveLines = expectedCells("").size == 35
        // Only the grid that matches this month's five or six weeks is visible; the other is GONE.
        val (shown, hidden) = if (fiveLines) R.id.gv_calendar5 to R.id.gv_calendar6 else R.id.gv_calendar6 to R.id.gv_calendar5
        assertEquals(listOf(View.VISIBLE, View.GONE), visibility(view, shown, hidden))
        val adapter = view.find<GridView>(shown).adapter as RemoteViewsAdapter
        assertEquals(ComponentName(app, HomeLargeWidgetService::class.java), adapter.remoteViewsServiceIntent.component)

        assertEquals(listOf("生日", "还有", "10天"), listOf(R.id.tv_event_name, R.id.tv_event_remain_title, R.id.tv_event_remain_day).map { text(view, it) })
        assertEquals(progress, view.find<ProgressBar>(R.id.progress_bar).progress)
        assertEquals(View.VISIBLE, view.find<View>(R.id.rl_progress).visibility)
        // A tap anywhere on the root opens MainActivity with the event's widget id in the URI.
        val tap = launcher.tap(view)!!
        assertEquals(ComponentName(app, MainActivity::class.java), tap.component)
        assertEquals("homeWidget://eventClicked?id=1", tap.data.toString())
    }

    @Test
    fun largeWidgetWithoutEventPromptsInRed() {
        val view = launcher.view(launcher.place(HomeLargeWidget::class.java))
        assertEquals("点击这里设置事件", text(view, R.id.tv_event_name))
        assertEquals(app.getColor(R.color.widget_red_text), view.find<TextView>(R.id.tv_event_name).currentTextColor)
        // Without an event, the remain day is INVISIBLE rather than GONE, so it keeps its space,
        // while the title and the progress disappear.
        assertEquals(listOf(View.GONE, View.INVISIBLE, View.GONE), visibility(view, R.id.tv_event_remain_title, R.id.tv_event_remain_day, R.id.rl_progress))
    }

    @Test
    fun largeWidgetServiceGivesTheMonthsDayCells() {
        // Each comma-separated entry sets the event mark of the cell at that index: "0,2,0,5" puts
        // indicator 2 on cell 1 and indicator 5 on cell 3. Indicator 0 is dropped by
        // Launcher.cell, so cells 0 and 2 show no mark.
        data.edit().putString(CommonUtils.APP_WIDGET_CALENDAR_EVENT_COLOR, "0,2,0,5").commit()
        val view = launcher.view(launcher.place(HomeLargeWidget::class.java))
        val grid = listOf(R.id.gv_calendar5, R.id.gv_calendar6).map { view.find<GridView>(it) }.single { it.visibility == View.VISIBLE }
        assertEquals(expectedCells("widget_dark_blue_text", mapOf(1 to 2, 3 to 5)), launcher.cells(grid).map { launcher.cell(it) })

        // A refresh rebuilds a day list left from another day.
        val factory = HomeLargeWidgetFactory(app, Intent())
        factory.onCreate()
        val fresh = ArrayList(HomeLargeWidgetFactory.mDataList)
        HomeLargeWidgetFactory.mDataList.replaceAll { it.replace("$", "") }
        factory.onDataSetChanged()
        assertEquals(fresh, HomeLargeWidgetFactory.mDataList)
        factory.onDestroy()
    }

    @Test
    fun mediumWidgetShowsCalendarAndEventOrPrompt() {
        data.edit().putString(CommonUtils.APP_WIDGET_CALENDAR_EVENT_COLOR, "0,2,0,5").commit()
        // The same color string is used here; the medium widget draws its grid as GridLayout
        // children, with its own background for today.
        val progress = storeEvent(1)
        val view = launcher.view(launcher.place(HomeMediumWidget::class.java))
        assertEquals(format("yyyy年MM月dd日"), text(view, R.id.tv_medium_date))
        assertEquals(expectedCells("bg_medium_widget_calendar_selected", mapOf(1 to 2, 3 to 5)), gridCells(view))
        assertEquals(listOf("生日", "还有10天"), listOf(text(view, R.id.tv_event_name), text(view, R.id.tv_event_remain_title)))
        assertEquals(progress, view.find<ProgressBar>(R.id.progress_bar).progress)
        assertEquals("homeWidget://eventClicked?id=1", launcher.tap(view)!!.data.toString())

        // This second medium widget has no event stored for its new id, so it shows the prompt in
        // red, with the remain title and the progress GONE.
        val empty = launcher.view(launcher.place(HomeMediumWidget::class.java))
        assertEquals("点击设置事件", text(empty, R.id.tv_event_name))
        assertEquals(app.getColor(R.color.widget_red_text), empty.find<TextView>(R.id.tv_event_name).currentTextColor)
        assertEquals(listOf(View.GONE, View.GONE), visibility(empty, R.id.tv_event_remain_title, R.id.rl_progress))

        // A widget whose event has no category does not stop the update of the later ids.
        val partial = launcher.place(HomeMediumWidget::class.java)
        val later = launcher.place(HomeMediumWidget::class.java)
        storeEvent(partial)
        data.edit().remove(EventUtils.APP_WIDGET_EVENT_CATEGORY_KEY + partial).commit()
        storeEvent(later, "考试")
        HomeMediumWidget().onUpdate(app, launcher.manager, intArrayOf(partial, later), data)
        assertEquals("考试", text(launcher.view(later), R.id.tv_event_name))
    }

    @Test
    fun singleWidgetShowsTheDateUntilAnEventIsSetAndRedrawsOnResize() {
        val id = launcher.place(HomeSingleWidget::class.java)
        var view = launcher.view(id)
        // The widget writes the weekday as the short DateFormat weekday with 周 replaced by 星期.
        assertEquals(format("EEE").replace("周", "星期"), text(view, R.id.tv_weekday))
        assertEquals(format("dd"), text(view, R.id.tv_day))
        assertEquals(format("yyyy年MM月dd日"), text(view, R.id.tv_full_date))
        assertEquals(listOf(View.VISIBLE, View.GONE), visibility(view, R.id.ll_default, R.id.ll_event))

        // Storing an event does not redraw the widget; the resize sends the options-changed
        // broadcast, and that redraw switches to the event layout.
        val progress = storeEvent(id, "一个很长的事件标题呀")
        launcher.resize(id, 180, 180)
        view = launcher.view(id)
        assertEquals(listOf(View.GONE, View.VISIBLE), visibility(view, R.id.ll_default, R.id.ll_event))
        assertEquals(listOf("一个很长的事件标题呀", "还有10天"), listOf(text(view, R.id.tv_event_name), text(view, R.id.tv_event_remain)))
        // textSize is in pixels, so the expected sp sizes go through the same display metrics: 14
        // sp for the long title and 24 sp for the remaining days at 180x180 dp.
        val sp = { size: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.resources.displayMetrics) }
        assertEquals(listOf(sp(14f), sp(24f)), listOf(R.id.tv_event_name, R.id.tv_event_remain).map { view.find<TextView>(it).textSize })
        assertEquals(progress, view.find<ProgressBar>(R.id.progress_bar).progress)
        assertEquals("homeWidget://eventClicked?id=$id", launcher.tap(view)!!.data.toString())
    }

    @Test
    fun periodWidgetShadesPredictedPeriodsOnTheCycle() {
        // Without period data no cell carries a bg_ background, and a tap opens the period URI,
        // which carries no event id.
        val id = launcher.place(HomeMenstruation::class.java)
        var view = launcher.view(id)
        assertEquals(format("yyyy年"), text(view, R.id.tv_year))
        assertEquals(format("MM月dd日"), text(view, R.id.tv_date))
        assertEquals("homeWidget://launcherMenstruation", launcher.tap(view)!!.data.toString())
        assertEquals(emptyList<String>(), gridCells(view).filter { it.contains("bg_") })

        // The last period started 9 days before the grid's first cell and lasted 5 days; with a
        // 28-day cycle the next one covers cells 19 to 24, its ovulation window cells 28 to 37,
        // and the last one's window cells 0 to 9.
        val first = today.withDayOfMonth(1).let { it.minusDays((it.dayOfWeek.value % 7).toLong()) }
        data.edit().putString(CommonUtils.APP_WIDGET_MENSTRUATION_START_ANDROID, millis(first.minusDays(9)).toString())
            .putString(CommonUtils.APP_WIDGET_MENSTRUATION_END_ANDROID, millis(first.minusDays(4)).toString())
            .putInt(CommonUtils.APP_WIDGET_MENSTRUATION_DURATION, 28).commit()
        // The data was stored after placing, so the widget needs an explicit update to draw it.
        launcher.update(id)
        view = launcher.view(id)
        val cells = gridCells(view)
        assertEquals((19..24).toList(), cells.indices.filter { cells[it].contains("bg_menstruation") })
        // Cells 0 to 9 come from the last period's window and cells 28 to the end from the next
        // one; the list covers six-week grids as well as five-week ones.
        assertEquals(((0..9) + (28 until cells.size)).toList(), cells.indices.filter { cells[it].contains("bg_voludation") })
    }
}
