// Stand-in for the Flutter embedding's plugin interface (a host engine, not rebuilt here).
package io.flutter.embedding.engine.plugins

import android.content.Context

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    class FlutterPluginBinding(val applicationContext: Context)
}
