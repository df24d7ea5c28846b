package com.zennonex.daysmatter

import android.content.Intent
import android.os.Looper
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import io.github.zileyuan.umeng_analytics_push.UmengAnalyticsPushFlutterAndroid
import io.github.zileyuan.umeng_analytics_push.UmengAnalyticsPushPlugin

class MainActivity : FlutterActivity() {

    /**
     * Bound to the looper of the thread creating the activity. A thread without a looper makes
     * this throw.
     */
    var handler = android.os.Handler(Looper.myLooper()!!)

    /**
     * Stores the new intent so onResume reads its extras rather than the launch intent's.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent);
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        UmengAnalyticsPushFlutterAndroid.androidOnResume(this)
        if (intent.extras == null) {
            return
        }
        val message = intent.extras?.getString("message")
        if (message == null || message == "") {
            return
        }
        // Forwards the message to Flutter after 5 seconds, once: it is taken out of the intent, so
        // a later resume of the same intent does not post it again.
        intent.removeExtra("message")
        handler.postDelayed({
            UmengAnalyticsPushPlugin.eventSink.success(message)
        }, 5000)
    }

    override fun onPause() {
        super.onPause()
        UmengAnalyticsPushFlutterAndroid.androidOnPause(this)
    }


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }
}
