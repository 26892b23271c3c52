// Stand-in for Flutter's platform views controller. No platform views are embedded here.
package io.flutter.plugin.platform;

public final class PlatformViewsController {
}
