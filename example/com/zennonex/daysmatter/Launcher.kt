package com.zennonex.daysmatter

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViewsAdapter
import android.widget.RemoteViewsService
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part for the start example and the tests: places widgets as a launcher does and
 * delivers the broadcasts that the system sends to the provider the manifest declares.
 */
class Launcher(private val context: Context) {
    val manager: AppWidgetManager = AppWidgetManager.getInstance(context)
    private val components = HashMap<Int, ComponentName>()
    private var nextId = 1

    init {
        shadowOf(manager).setAllowedToBindAppWidgets(true)
    }

    /** Binds a new widget id to the provider and sends it the first update; returns the id. */
    fun place(provider: Class<out AppWidgetProvider>): Int {
        val id = nextId++
        val component = ComponentName(context, provider)
        manager.bindAppWidgetIdIfAllowed(id, component)
        components[id] = component
        update(id)
        return id
    }

    fun update(id: Int) = deliver(
        id, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
    )

    /** Stores the new size in the widget's options and tells its provider, as after a resize. */
    fun resize(id: Int, widthDp: Int, heightDp: Int) {
        val options = Bundle()
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp)
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp)
        manager.updateAppWidgetOptions(id, options)
        deliver(
            id, Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options)
        )
    }

    /** The views that the widget's last update shows. */
    fun view(id: Int): View = shadowOf(manager).getViewFor(id)

    /** Taps the view and returns the intent of the activity that the tap starts. */
    fun tap(view: View): Intent? {
        view.performClick()
        return shadowOf(context.applicationContext as android.app.Application).nextStartedActivity
    }

    /**
     * Binds the service that the widget bound to its collection view and returns the views of the
     * cells its factory gives, in the order the system calls the factory.
     */
    fun cells(grid: AbsListView): List<View> {
        val intent = (grid.adapter as RemoteViewsAdapter).remoteViewsServiceIntent
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName(intent.component!!.className) as Class<RemoteViewsService>
        val factory = Robolectric.buildService(serviceClass, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        factory.onDataSetChanged()
        val cells = (0 until factory.count).map { factory.getViewAt(it).apply(context, FrameLayout(context)) }
        factory.onDestroy()
        return cells
    }

    /**
     * A calendar cell as "day(tags)": "pale" for another month's day, then the names of the
     * backgrounds and of the event mark that it shows.
     */
    fun cell(cell: View): String {
        val tags = ArrayList<String>()
        val day = cell.findViewById<TextView>(R.id.widget_list_item_tv)!!
        val pale = listOf(R.color.widget_light_blue_text2, R.color.widget_menstruation_light_text)
        if (pale.any { context.getColor(it) == day.currentTextColor }) {
            tags.add("pale")
        }
        val shown = listOfNotNull(
            cell.background, cell.findViewById<View>(R.id.inner_container)?.background,
            cell.findViewById<ImageView>(R.id.widget_list_item_event)?.drawable
        )
        for (drawable in shown) {
            val resId = shadowOf(drawable).createdFromResId
            val name = if (resId > 0) context.resources.getResourceEntryName(resId) else "none"
            if (name != "trans" && name != "bg_widget_event_indicator_0") {
                tags.add(name)
            }
        }
        return day.text.toString() + if (tags.isEmpty()) "" else tags.joinToString(",", "(", ")")
    }

    private fun deliver(id: Int, intent: Intent) {
        val component = components.getValue(id)
        val info = context.packageManager.getReceiverInfo(component, 0)
        val receiver = Class.forName(info.name).getDeclaredConstructor().newInstance() as BroadcastReceiver
        receiver.onReceive(context, intent.setComponent(component))
    }
}
