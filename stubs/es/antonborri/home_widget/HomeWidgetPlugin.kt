// Small replacement for the home_widget Flutter plugin (served by no registry here): the
// SharedPreferences file that the Flutter side writes widget data to, read back by the widgets.
package es.antonborri.home_widget

import android.content.Context
import android.content.SharedPreferences
import io.flutter.embedding.engine.plugins.FlutterPlugin

class HomeWidgetPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    companion object {
        private const val PREFERENCES = "HomeWidgetPreferences"

        fun getData(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    }
}
