/*
 * Binds four named message channels on a messenger to one PigeonApiDelegate, each receiving its
 * own ImageCaptureHandler with an index from 0 to 3 in creation order; when api is null, each
 * channel gets a null handler instead. All four share one codec.
 */
package app.bridge;

import channel.PigeonChannel;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import camera.PigeonApiDelegate;
import camera.DefaultCodec;
import camera.ImageCaptureHandler;
import lang.Checks;

public abstract class ImageCaptureMessagesKt {
    public static void setUp(BinaryMessenger binaryMessenger, PigeonApiDelegate api) {
        Checks.checkNotNull("binaryMessenger", binaryMessenger);
        // Without an api there is no registrar to supply a codec, so a DefaultCodec fills in and
        // channel construction still works.
        MessageCodec codec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
        PigeonChannel pigeonChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageCapture.pigeon_defaultConstructor", codec, null, 6);
        if (api != null) {
            // Keep this index, 0, paired with the first channel name; later channels take 1, 2 and
            // 3.
            pigeonChannel.setMessageHandler(new ImageCaptureHandler(api, 0));
        } else {
            pigeonChannel.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageCapture.setFlashMode", codec, null, 6);
        if (api != null) {
            pigeonChannel2.setMessageHandler(new ImageCaptureHandler(api, 1));
        } else {
            pigeonChannel2.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageCapture.takePicture", codec, null, 6);
        if (api != null) {
            pigeonChannel3.setMessageHandler(new ImageCaptureHandler(api, 2));
        } else {
            pigeonChannel3.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageCapture.setTargetRotation", codec, null, 6);
        if (api != null) {
            pigeonChannel4.setMessageHandler(new ImageCaptureHandler(api, 3));
        } else {
            pigeonChannel4.setMessageHandler(null);
        }
    }
}
