// Stand-in for Flutter's FlutterActivity: creates the engine (which registers the plugins), hands
// it to configureFlutterEngine, attaches the activity to the activity-aware plugins and passes
// permission and activity results on.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine(this, null, new PlatformViewsController(), true, false);
        engine.plugins.attachToActivity(this);
        // The base configureFlutterEngine in this stub does nothing, while Flutter's
        // FlutterActivity registers the generated plugins there unless the engine came from the
        // host.
        configureFlutterEngine(engine);
    }

    /** Where a subclass sets up its own channels. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (engine.plugins.activityBinding != null) {
            engine.plugins.activityBinding.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (engine.plugins.activityBinding != null) {
            engine.plugins.activityBinding.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        engine.destroy();
        super.onDestroy();
    }
}
