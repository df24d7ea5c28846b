// Stand-in for the Flutter embedding's event channel types (a host engine, not rebuilt here):
// only the sink through which native code sends events to Dart.
package io.flutter.plugin.common

class EventChannel {
    interface EventSink {
        fun success(event: Any?)
    }
}
