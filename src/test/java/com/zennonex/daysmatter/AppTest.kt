/*
 * Checks the application start and the main activity through the analytics plugin's log lines,
 * which ShadowLog collects under the plugin's tag. analytics returns every message under that tag.
 * messages keeps only the ones forwarded to Flutter, with their prefix removed. idle advances the
 * main looper's clock so that delayed work runs, which lets the tests pin the five-second delay to
 * the millisecond.
 */
package com.zennonex.daysmatter

import android.content.Intent
import android.os.Looper
import es.antonborri.home_widget.HomeWidgetPlugin
import io.github.zileyuan.umeng_analytics_push.UmengAnalyticsPushFlutterAndroid
import io.github.zileyuan.umeng_analytics_push.UmengAnalyticsPushPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun analytics() = ShadowLog.getLogsForTag(UmengAnalyticsPushFlutterAndroid.TAG).map { it.msg }

    private fun messages() = analytics().filter { it.startsWith("message to Flutter: ") }
        .map { it.removePrefix("message to Flutter: ") }

    private fun launch(intent: Intent) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun startPreInitialisesAnalyticsWithTheBrandAsChannel() {
        assertTrue(app is CustomFlutterApplication)
        // The single entry comes from Robolectric creating the application before the test; its
        // channel is the build brand in upper case.
        assertEquals(listOf("preInit appKey=YOUR_UMENG_APP_KEY channel=ROBOLECTRIC"), analytics())

        val locale = Locale.getDefault()
        try {
            // A Turkish default locale upper-cases the letter i differently, so the expected
            // channel shows that the brand is upper-cased independently of the default locale.
            Locale.setDefault(Locale.forLanguageTag("tr"))
            ShadowBuild.setBrand("xiaomi")
            app.onCreate()
            // Without a brand the channel falls back to the word default.
            ShadowBuild.setBrand(null)
            app.onCreate()
        } finally {
            Locale.setDefault(locale)
        }
        // drop(1) skips the entry from the test's start; the two substringAfter calls drop the
        // first two space-separated words and leave the channel field.
        assertEquals(listOf("channel=XIAOMI", "channel=default"), analytics().drop(1).map { it.substringAfter(' ').substringAfter(' ') })
    }

    @Test
    fun mainScreenRegistersThePluginsAndReportsResumeAndPause() {
        val controller = launch(Intent(app, MainActivity::class.java))
        val plugins = controller.get().flutterEngine!!.plugins
        assertTrue(plugins.has(HomeWidgetPlugin::class.java))
        assertTrue(plugins.has(UmengAnalyticsPushPlugin::class.java))
        // drop(1) skips the pre-initialisation entry written when the application was created.
        controller.pause()
        assertEquals(listOf("onResume MainActivity", "onPause MainActivity"), analytics().drop(1))
    }

    @Test
    fun pushMessageReachesFlutterFiveSecondsAfterResume() {
        // Launching takes the clock a few ms past the resume.
        val controller = launch(Intent(app, MainActivity::class.java).putExtra("message", "hello"))
        // The launch already moved the clock a few ms past the resume, so 4900 ms stays short of
        // five seconds after it and 100 ms more crosses that mark.
        idle(4900)
        assertEquals(emptyList<String>(), messages())
        idle(100)
        assertEquals(listOf("hello"), messages())
        // Coming back to the same intent forwards nothing more.
        controller.pause().resume()
        // A full five seconds after the second resume shows that no second forward of the same
        // message is pending.
        idle(5000)
        assertEquals(listOf("hello"), messages())

        // Android pauses a single-top activity around onNewIntent.
        controller.pause().newIntent(Intent(app, MainActivity::class.java).putExtra("message", "again")).resume()
        idle(5000)
        assertEquals(listOf("hello", "again"), messages())
    }

    @Test
    fun noExtrasOrAnEmptyMessageForwardNothing() {
        launch(Intent(app, MainActivity::class.java))
        launch(Intent(app, MainActivity::class.java).putExtra("message", ""))
        // Ten seconds covers the delay after both launches, so an empty list means neither one
        // queued a forward.
        idle(10000)
        assertEquals(emptyList<String>(), messages())
    }
}
