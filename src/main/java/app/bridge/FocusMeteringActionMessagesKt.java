/*
 * Binds six named message channels on a messenger to one PigeonApiDelegate, or sets null handlers
 * on all six when api is null. All channels share one codec, and each gets its own
 * FocusMeteringActionBuilderHandler with a distinct index, 0 to 5 in creation order.
 */
package app.bridge;

import channel.PigeonChannel;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import camera.PigeonApiDelegate;
import camera.DefaultCodec;
import camera.FocusMeteringActionBuilderHandler;
import lang.Checks;

public abstract class FocusMeteringActionMessagesKt {
    public static void setUp(BinaryMessenger binaryMessenger, PigeonApiDelegate api) {
        Checks.checkNotNull("binaryMessenger", binaryMessenger);
        // The api's registrar supplies the codec; a null api has no registrar, so a DefaultCodec
        // lets the channels still be built before their handlers are set to null.
        MessageCodec codec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
        PigeonChannel pigeonChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.pigeon_defaultConstructor", codec, null, 6);
        if (api != null) {
            // Index 0 goes with the first channel name and each later channel takes the next
            // index; keep each index paired with its name when adding or reordering channels.
            pigeonChannel.setMessageHandler(new FocusMeteringActionBuilderHandler(api, 0));
        } else {
            pigeonChannel.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.withMode", codec, null, 6);
        if (api != null) {
            pigeonChannel2.setMessageHandler(new FocusMeteringActionBuilderHandler(api, 1));
        } else {
            pigeonChannel2.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.addPoint", codec, null, 6);
        if (api != null) {
            pigeonChannel3.setMessageHandler(new FocusMeteringActionBuilderHandler(api, 2));
        } else {
            pigeonChannel3.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.addPointWithMode", codec, null, 6);
        if (api != null) {
            pigeonChannel4.setMessageHandler(new FocusMeteringActionBuilderHandler(api, 3));
        } else {
            pigeonChannel4.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel5 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.disableAutoCancel", codec, null, 6);
        if (api != null) {
            pigeonChannel5.setMessageHandler(new FocusMeteringActionBuilderHandler(api, 4));
        } else {
            pigeonChannel5.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel6 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.build", codec, null, 6);
        if (api != null) {
            // The last channel takes index 5, so a non-null api gets six handler instances, one
            // per channel.
            pigeonChannel6.setMessageHandler(new FocusMeteringActionBuilderHandler(api, 5));
        } else {
            pigeonChannel6.setMessageHandler(null);
        }
    }
}
