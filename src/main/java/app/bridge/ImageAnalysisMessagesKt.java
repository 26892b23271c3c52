/*
 * Binds four named message channels on a messenger to one PigeonApiHost, giving each its own
 * ImageAnalysisHandler with an index from 0 to 3 in creation order, or setting null handlers on
 * all four when api is null. One codec is shared by every channel.
 */
package app.bridge;

import channel.PigeonChannel;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import camera.PigeonApiHost;
import camera.DefaultCodec;
import camera.ImageAnalysisHandler;
import lang.Checks;

public abstract class ImageAnalysisMessagesKt {
    public static void setUp(BinaryMessenger binaryMessenger, PigeonApiHost api) {
        Checks.checkNotNull("binaryMessenger", binaryMessenger);
        // A null api has no registrar, so a DefaultCodec is made only so the channels can be
        // constructed.
        MessageCodec codec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
        PigeonChannel pigeonChannel = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.pigeon_defaultConstructor", codec, null, 6);
        if (api != null) {
            // Each handler index must stay paired with its channel name when channels are added or
            // reordered.
            pigeonChannel.setMessageHandler(new ImageAnalysisHandler(api, 0));
        } else {
            pigeonChannel.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.setAnalyzer", codec, null, 6);
        if (api != null) {
            pigeonChannel2.setMessageHandler(new ImageAnalysisHandler(api, 1));
        } else {
            pigeonChannel2.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.clearAnalyzer", codec, null, 6);
        if (api != null) {
            pigeonChannel3.setMessageHandler(new ImageAnalysisHandler(api, 2));
        } else {
            pigeonChannel3.setMessageHandler(null);
        }
        PigeonChannel pigeonChannel4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.setTargetRotation", codec, null, 6);
        if (api != null) {
            pigeonChannel4.setMessageHandler(new ImageAnalysisHandler(api, 3));
        } else {
            // Last of the four; with a null api every channel ends with a null handler.
            pigeonChannel4.setMessageHandler(null);
        }
    }
}
