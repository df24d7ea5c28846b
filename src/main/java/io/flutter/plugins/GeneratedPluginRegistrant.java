/*
 * Adds the home widget and analytics push plugins to the engine's plugin registry. Each is added
 * in its own try block, so a failure to register one is logged under this class's tag and does not
 * stop the other from being added.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with the engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    try {
      flutterEngine.getPlugins().add(new es.antonborri.home_widget.HomeWidgetPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin home_widget", e);
    }
    try {
      flutterEngine.getPlugins().add(new io.github.zileyuan.umeng_analytics_push.UmengAnalyticsPushPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin umeng_analytics_push", e);
    }
  }
}
