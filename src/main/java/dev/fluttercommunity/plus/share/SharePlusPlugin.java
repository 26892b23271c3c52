/*
 * Builds the share pieces when the engine attaches and routes the share channel to them. Each
 * attached activity is set as the share's activity. The success manager is registered for activity
 * results so that chooser results reach it.
 */
package dev.fluttercommunity.plus.share;

import activity.ActivityBinding;
import activity.ActivityPlugin;
import config.MutableConfig;
import messaging.MessageListener;
import plugin.EngineBinding;
import plugin.EnginePlugin;
import transport.share.ShareBackendHub;

/**
 * Registers the share channel with ShareBackendHub (kind 7) as its handler and hands the activity
 * on to the share, whose chooser result reaches the success manager.
 */
public final class SharePlusPlugin implements EnginePlugin, ActivityPlugin {
    private MessageListener channel;
    private Share share;
    private ShareSuccessManager manager;

    @Override
    public void onAttachedToEngine(EngineBinding binding) {
        // The manager is made first because Share and the handler both take it.
        manager = new ShareSuccessManager();
        share = new Share(binding.context, manager);
        channel = new MessageListener(binding.messenger, "dev.fluttercommunity.plus/share", 1);
        channel.setHandler(new ShareBackendHub(share, manager));
    }

    @Override
    public void onDetachedFromEngine(EngineBinding binding) {
        // The handler is removed before the fields are cleared, so no call reaches the cleared
        // share.
        channel.setHandler(null);
        channel = null;
        share = null;
        manager = null;
    }

    @Override
    public void onAttachedToActivity(ActivityBinding binding) {
        // Assumes the binding is a MutableConfig; any other binding fails this cast.
        MutableConfig config = (MutableConfig) binding;
        share.activity = config.activity;
        // Without this listener, chooser results never reach the manager.
        config.addActivityResultListener(manager);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // During a configuration change the old activity is dropped, and
        // onReattachedToActivityForConfigChanges sets the new one.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // Later shares take the no-activity path until an activity attaches again.
        share.activity = null;
    }
}
