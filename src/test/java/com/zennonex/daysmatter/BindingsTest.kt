/*
 * Checks the generated view bindings for the four widget layouts and their calendar cells, then
 * the widget launch intent and the widget size helper. For each binding, inflate must return a
 * root that is the named container, and every bound field must carry the id of the view with the
 * same name. names maps views to their resource entry names, so ids compare as readable strings.
 * The size test pins the screen density so that the dp-to-pixel factor is known.
 */
package com.zennonex.daysmatter

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zennonex.daysmatter.databinding.HomeLargeWidgetBinding
import com.zennonex.daysmatter.databinding.HomeLargeWidgetCalendarItemBinding
import com.zennonex.daysmatter.databinding.HomeMediumWidgetBinding
import com.zennonex.daysmatter.databinding.HomeMediumWidgetCalendarItemBinding
import com.zennonex.daysmatter.databinding.HomeMenstruationBinding
import com.zennonex.daysmatter.databinding.HomeMenstruationCalendarItemBinding
import com.zennonex.daysmatter.databinding.HomeSingleWidgetBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(app)

    /**
     * A view without an id would make getResourceEntryName throw, so this also fails when a field
     * is bound to an unnamed view.
     */
    private fun names(vararg views: android.view.View) = views.map { app.resources.getResourceEntryName(it.id) }

    @Test
    fun eachBindingInflatesItsLayoutAndBindsEveryView() {
        HomeLargeWidgetBinding.inflate(inflater).run {
            // The layout's top view is itself the event container, so the binding's root and that
            // field must be the same object.
            assertSame(root, llLargeEventContainer)
            assertEquals(
                listOf("gv_calendar5", "gv_calendar6", "ll_large_event_container", "ll_progress_indicator_wrapper", "progress_bar", "rl_progress", "tv_date_left", "tv_date_right", "tv_event_name", "tv_event_remain_day", "tv_event_remain_title"),
                names(gvCalendar5, gvCalendar6, llLargeEventContainer, llProgressIndicatorWrapper, progressBar, rlProgress, tvDateLeft, tvDateRight, tvEventName, tvEventRemainDay, tvEventRemainTitle)
            )
        }
        HomeMediumWidgetBinding.inflate(inflater).run {
            assertSame(root, llMediumEventContainer)
            assertEquals(
                listOf("calendarGrid", "ll_medium_event_container", "ll_progress_indicator_wrapper", "progress_bar", "rl_progress", "tv_event_name", "tv_event_remain_title", "tv_medium_date"),
                names(calendarGrid, llMediumEventContainer, llProgressIndicatorWrapper, progressBar, rlProgress, tvEventName, tvEventRemainTitle, tvMediumDate)
            )
        }
        HomeSingleWidgetBinding.inflate(inflater).run {
            assertSame(root, llEventContainer)
            assertEquals(
                listOf("ll_default", "ll_event", "ll_event_container", "ll_progress_indicator_wrapper", "progress_bar", "tv_day", "tv_event_name", "tv_event_remain", "tv_full_date", "tv_weekday"),
                names(llDefault, llEvent, llEventContainer, llProgressIndicatorWrapper, progressBar, tvDay, tvEventName, tvEventRemain, tvFullDate, tvWeekday)
            )
        }
        HomeMenstruationBinding.inflate(inflater).run {
            assertSame(root, llMediumEventContainer)
            assertEquals(listOf("calendarGrid", "ll_medium_event_container", "tv_date", "tv_year"), names(calendarGrid, llMediumEventContainer, tvDate, tvYear))
        }
        // The large and medium calendar cells use the same three ids, with the root as the item
        // layout, so one list serves both.
        val items = listOf("widget_list_item_event", "widget_list_item_layout", "widget_list_item_tv")
        HomeLargeWidgetCalendarItemBinding.inflate(inflater).run { assertEquals(items, names(widgetListItemEvent, root, widgetListItemTv)) }
        HomeMediumWidgetCalendarItemBinding.inflate(inflater).run { assertEquals(items, names(widgetListItemEvent, root, widgetListItemTv)) }
        // With attachToRoot true the inflated item becomes the LinearLayout's first child, and the
        // binding's root is that item, not the parent passed in.
        HomeMenstruationCalendarItemBinding.inflate(inflater, LinearLayout(app), true).run {
            assertSame(root, (root.parent as LinearLayout).getChildAt(0))
            // In this cell the item layout is a separate field from the root, and the day text
            // sits under an inner container.
            assertEquals(listOf("inner_container", "widget_list_item_layout", "widget_list_item_tv"), names(innerContainer, widgetListItemLayout, widgetListItemTv))
        }
    }

    @Test
    fun bindingNamesTheFirstMissingView() {
        // Binding an empty layout throws a NullPointerException that names the first required view
        // it fails to find, gv_calendar5 here.
        val error = assertThrows(NullPointerException::class.java) { HomeLargeWidgetBinding.bind(LinearLayout(app)) }
        assertEquals("Missing required view with ID: com.zennonex.daysmatter:id/gv_calendar5", error.message)
    }

    @Test
    fun launchIntentOpensMainActivityWithTheWidgetsEvent() {
        // The PendingIntent's shadow gives back the intent it wraps; the widget id 7 must appear
        // as the id query parameter of the eventClicked URI.
        val intent = shadowOf(EventUtils.getLaunchConfigIntent(app, 7)).savedIntent
        assertEquals(ComponentName(app, MainActivity::class.java), intent.component)
        assertEquals("homeWidget://eventClicked?id=7", intent.data.toString())
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun widgetSizeIsTheMinimumSizeInPixels() {
        val manager = AppWidgetManager.getInstance(app)
        manager.bindAppWidgetIdIfAllowed(3, ComponentName(app, HomeSingleWidget::class.java))
        manager.updateAppWidgetOptions(3, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 110)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 40)
        })
        // At xxhdpi a dp is 3 px, so the minimum size of 110x40 dp becomes 330x120 px, returned as
        // the pair (width, height).
        assertEquals(330 to 120, WidgetUtils.getWidgetsSize(manager, app, 3))
    }
}
