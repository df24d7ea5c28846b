// Stand-in for the Flutter embedding's application class (a host engine, not rebuilt here):
// a plain Application with nothing added.
package io.flutter.app

import android.app.Application

open class FlutterApplication : Application()
