// Stand-in for the Umeng analytics/push Flutter plugin's Android entry points (an analytics
// service, not rebuilt here): each call only logs what it is given.
package io.github.zileyuan.umeng_analytics_push

import android.content.Context
import android.util.Log

object UmengAnalyticsPushFlutterAndroid {
    const val TAG = "UmengAnalyticsPush"

    fun androidPreInit(context: Context, appKey: String, channel: String, messageSecret: String) {
        Log.i(TAG, "preInit appKey=$appKey channel=$channel")
    }

    fun androidOnResume(context: Context) {
        Log.i(TAG, "onResume ${context.javaClass.simpleName}")
    }

    fun androidOnPause(context: Context) {
        Log.i(TAG, "onPause ${context.javaClass.simpleName}")
    }
}
