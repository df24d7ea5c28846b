// Stand-in for the Umeng analytics/push Flutter plugin (an analytics service, not rebuilt here):
// once attached to the engine, its event sink stands in for the Flutter listener and logs each
// message it gets.
package io.github.zileyuan.umeng_analytics_push

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class UmengAnalyticsPushPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventSink = object : EventChannel.EventSink {
            override fun success(event: Any?) {
                Log.i(UmengAnalyticsPushFlutterAndroid.TAG, "message to Flutter: $event")
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    companion object {
        lateinit var eventSink: EventChannel.EventSink
    }
}
