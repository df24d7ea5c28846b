/*
 * Runs the app and its four home-screen widgets under Robolectric and prints what each one shows.
 * It first writes the Flutter-side data from a properties file into the widget store. Then it
 * launches MainActivity with the message extra, advances the main looper so delayed work runs, and
 * prints the analytics log lines. Next it places each provider through Launcher and walks the
 * widget's view tree with show. Finally it resizes the single widget and prints it again, using
 * the id remembered in the loop.
 */
package com.zennonex.daysmatter

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridLayout
import android.widget.ProgressBar
import android.widget.TextView
import es.antonborri.home_widget.HomeWidgetPlugin
import io.github.zileyuan.umeng_analytics_push.UmengAnalyticsPushFlutterAndroid
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration
import java.util.Properties

/**
 * The start example: does the host's part under Robolectric (starts the app, launches the main
 * screen with a push message, places the four widgets as a launcher does) and prints what each
 * shows, in a Chinese locale. -Ddata names the properties file of what the Flutter side stores;
 * -Dmessage is the push message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class Start {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        // Launcher.place sends the first update at once, so the data has to be in the store before
        // any widget is placed; data stored later would only show after another update.
        storeFlutterData(System.getProperty("data", "example/sample.properties"))

        println("== app")
        val message = System.getProperty("message", "")
        Robolectric.buildActivity(
            MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("message", message)
        ).setup()
        // Five seconds of looper time is enough for the delayed forward of the push message, which
        // AppTest shows arrives five seconds after resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        ShadowLog.getLogsForTag(UmengAnalyticsPushFlutterAndroid.TAG).forEach { println("analytics: ${it.msg}") }

        val launcher = Launcher(app)
        // Stays 0 until HomeSingleWidget is placed; the provider list below contains it, so the
        // resize gets a real id.
        var singleId = 0
        for (provider in listOf(
            HomeLargeWidget::class.java, HomeMediumWidget::class.java,
            HomeSingleWidget::class.java, HomeMenstruation::class.java
        )) {
            val id = launcher.place(provider)
            println("== ${provider.simpleName}: widget id $id")
            show(launcher, launcher.view(id))
            if (provider == HomeSingleWidget::class.java) {
                singleId = id
            }
        }
        // Resize writes the new minimum size into the widget's options and sends the
        // options-changed broadcast, so the single widget is drawn again for 180x180 dp.
        launcher.resize(singleId, 180, 180)
        println("== HomeSingleWidget: widget id $singleId resized to 180x180 dp")
        show(launcher, launcher.view(singleId))
    }

    /**
     * Each value is stored with the type its key needs. Keys that start with the lunar-flag prefix
     * (one per widget id) become booleans, the cycle length becomes an Int, and every other key
     * stays a string. commit writes synchronously, so the store is complete before the activity
     * starts.
     */
    private fun storeFlutterData(file: String) {
        val data = Properties()
        File(file).reader().use { data.load(it) }
        val editor = HomeWidgetPlugin.getData(app).edit()
        for (key in data.stringPropertyNames()) {
            val value = data.getProperty(key)
            when {
                key.startsWith(EventUtils.APP_WIDGET_EVENT_IS_LUNAR_KEY) -> editor.putBoolean(key, value.toBoolean())
                key == CommonUtils.APP_WIDGET_MENSTRUATION_DURATION -> editor.putInt(key, value.toInt())
                else -> editor.putString(key, value)
            }
        }
        editor.commit()
    }

    /** Prints the widget's views from root down; a tap on root shows what it opens. */
    private fun show(launcher: Launcher, view: View, root: View = view) {
        // Views without an id print as null. A view counts as hidden when it or any ancestor is
        // not VISIBLE; the parent walk stops at the first parent that is not a View. For example,
        // a visible TextView inside a GONE layout prints " (hidden)".
        val name = if (view.id == View.NO_ID) null else app.resources.getResourceEntryName(view.id)
        val hidden = if (generateSequence(view) { it.parent as? View }.all { it.visibility == View.VISIBLE }) "" else " (hidden)"
        when {
            // The root prints only its tap target, since the when branches exclude each other, but
            // its children are still walked below.
            view == root -> println("tap on $name opens: ${launcher.tap(view)?.let { "${it.component?.shortClassName} ${it.data}" }}")
            // Masking with 0xFFFFFF drops the alpha byte, so a color of 0xFF336699 prints as
            // #336699.
            view is TextView -> println("$name: ${view.text} (#%06X)$hidden".format(view.currentTextColor and 0xFFFFFF))
            view is ProgressBar -> println("$name: ${view.progress}/${view.max}$hidden")
            name == "ll_progress_indicator_wrapper" -> println("$name: indicator at ${view.paddingLeft}px$hidden")
        }
        // A collection view holds its cells in a remote adapter, so they come from the bound
        // service, while a GridLayout holds them as direct children.
        if (view is AbsListView) {
            if (view.adapter == null) {
                println("$name: not bound$hidden")
            } else {
                println("$name: bound to ${(view.adapter as android.widget.RemoteViewsAdapter).remoteViewsServiceIntent.component?.shortClassName}$hidden")
                printCells(launcher, launcher.cells(view))
            }
        } else if (view is GridLayout) {
            println("$name:$hidden")
            printCells(launcher, (0 until view.childCount).map { view.getChildAt(it) })
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                show(launcher, view.getChildAt(i), root)
            }
        }
    }

    private fun printCells(launcher: Launcher, cells: List<View>) {
        // Prints one calendar week per line, seven cells at a time, since both grids hold 35 or 42
        // cells.
        cells.chunked(7).forEach { week -> println("  " + week.joinToString(" ") { launcher.cell(it) }) }
    }
}
