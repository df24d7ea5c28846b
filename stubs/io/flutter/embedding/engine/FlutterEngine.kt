// Stand-in for the Flutter engine (a host engine, not rebuilt here): it keeps the plugins added
// to it and attaches each to itself; there is no Dart side.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.PluginRegistry

class FlutterEngine(context: Context) {
    val plugins = PluginRegistry(FlutterPlugin.FlutterPluginBinding(context.applicationContext))
}
