/*
 * Binds four named message channels on a messenger to one api, each with its own
 * FallbackStrategyHandler, or sets null handlers on all four when api is null. Every channel
 * shares one codec, and each handler gets a distinct index from 0 to 3 in the order the channels
 * are created.
 */
package app.bridge;

import channel.PigeonChannel;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import camera.PigeonApiHost;
import camera.DefaultCodec;
import camera.FallbackStrategyHandler;
import lang.Checks;

public abstract class FallbackStrategyMessagesKt {
    public static void setUp(BinaryMessenger binaryMessenger, PigeonApiHost api) {
        Checks.checkNotNull("binaryMessenger", binaryMessenger);
        // With a null api there is no registrar to ask, so a DefaultCodec is built so the channels
        // can still be constructed.
        MessageCodec codec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
        PigeonChannel pigeonChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.higherQualityOrLowerThan", codec, null, 6);
        if (api != null) {
            // Index 0 here; keep each index paired with its channel name when adding or reordering
            // channels.
            pigeonChannel.setMessageHandler(new FallbackStrategyHandler(api, 0));
        } else {
            pigeonChannel.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.higherQualityThan", codec, null, 6);
        if (api != null) {
            pigeonChannel2.setMessageHandler(new FallbackStrategyHandler(api, 1));
        } else {
            pigeonChannel2.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.lowerQualityOrHigherThan", codec, null, 6);
        if (api != null) {
            pigeonChannel3.setMessageHandler(new FallbackStrategyHandler(api, 2));
        } else {
            pigeonChannel3.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.lowerQualityThan", codec, null, 6);
        if (api != null) {
            pigeonChannel4.setMessageHandler(new FallbackStrategyHandler(api, 3));
        } else {
            pigeonChannel4.setMessageHandler(null);
        }
    }
}
