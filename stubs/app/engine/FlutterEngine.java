// Stand-in for Flutter's FlutterEngine: a Dart executor with its messenger, the lifecycle channel
// and the plugin registry. With automatic registration it registers the project's plugins through
// GeneratedPluginsRegister, as the real engine does.
package app.engine;

import activity.ActivityPlugin;
import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.bridge.GeneratedPluginsRegister;
import app.executor.ScriptExecutor;
import app.lifecycle.LifecycleNotifier;
import config.MutableConfig;
import io.flutter.plugin.platform.PlatformViewsController;
import plugin.EngineBinding;
import plugin.EnginePlugin;

public final class FlutterEngine {
    public final Context context;
    public final ScriptExecutor executor = new ScriptExecutor();
    public final LifecycleNotifier lifecycle = new LifecycleNotifier(executor.messenger);
    public final Plugins plugins;
    public final PlatformViewsController platformViews;

    /**
     * dartVmArgs and waitForRestorationData are ignored and nothing native starts; FlutterEngine
     * hands the VM arguments to its loader and the flag to its restoration channel.
     */
    public FlutterEngine(Context context, String[] dartVmArgs, PlatformViewsController platformViews,
            boolean automaticallyRegisterPlugins, boolean waitForRestorationData) {
        this.context = context.getApplicationContext();
        this.platformViews = platformViews;
        this.plugins = new Plugins();
        if (automaticallyRegisterPlugins) {
            GeneratedPluginsRegister.registerPlugins(this);
        }
    }

    /** Detaches every plugin from the activity and the engine. */
    public void destroy() {
        // Only plugins are detached here; FlutterEngine's destroy also releases its native side,
        // Dart executor and platform views.
        plugins.detachFromActivity();
        for (EnginePlugin plugin : new ArrayList<>(plugins.all)) {
            plugin.onDetachedFromEngine(plugins.binding);
        }
        plugins.all.clear();
    }

    /** The engine's plugin registry. */
    public final class Plugins {
        public final List<EnginePlugin> all = new ArrayList<>();
        final EngineBinding binding = new EngineBinding(context, executor.messenger);
        public MutableConfig activityBinding;

        public void add(EnginePlugin plugin) {
            for (EnginePlugin added : all) {
                if (added.getClass() == plugin.getClass()) {
                    return;
                }
            }
            all.add(plugin);
            plugin.onAttachedToEngine(binding);
            if (activityBinding != null && plugin instanceof ActivityPlugin) {
                ((ActivityPlugin) plugin).onAttachedToActivity(activityBinding);
            }
        }

        public void attachToActivity(Activity activity) {
            activityBinding = new MutableConfig(activity);
            for (EnginePlugin plugin : all) {
                if (plugin instanceof ActivityPlugin) {
                    ((ActivityPlugin) plugin).onAttachedToActivity(activityBinding);
                }
            }
        }

        public void detachFromActivity() {
            if (activityBinding == null) {
                return;
            }
            activityBinding = null;
            for (EnginePlugin plugin : all) {
                if (plugin instanceof ActivityPlugin) {
                    ((ActivityPlugin) plugin).onDetachedFromActivity();
                }
            }
        }
    }
}
