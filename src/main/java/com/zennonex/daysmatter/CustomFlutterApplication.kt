/*
 * Pre-initializes the Umeng analytics and push plugin when the app process starts, using the
 * upper-cased device brand as the channel, or "default" if reading or upper-casing it throws.
 */
package com.zennonex.daysmatter

import android.os.Build
import io.flutter.app.FlutterApplication
import io.github.zileyuan.umeng_analytics_push.UmengAnalyticsPushFlutterAndroid
import java.util.Locale

class CustomFlutterApplication: FlutterApplication() {
    override fun onCreate() {
        super.onCreate()
        // Locale.ROOT keeps the upper-casing the same whatever the device language is.
        val fixBrand = try {
            // 渠道名取设备品牌的大写形式
            Build.BRAND.toUpperCase(Locale.ROOT)
        }catch (e: Exception){
            // ignore
            "default"
        }
        UmengAnalyticsPushFlutterAndroid.androidPreInit(
            this, // Context
            "YOUR_UMENG_APP_KEY",  // appKey
            fixBrand, //channel
            ""
        )
    }
}
