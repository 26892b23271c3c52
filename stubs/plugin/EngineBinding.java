// Stand-in for Flutter's FlutterPluginBinding: what an engine hands each plugin.
package plugin;

import android.content.Context;

import messaging.BinaryMessenger;

public final class EngineBinding {
    public final Context context;
    public final BinaryMessenger messenger;

    public EngineBinding(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.messenger = messenger;
    }
}
