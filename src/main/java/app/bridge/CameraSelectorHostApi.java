package app.bridge;

import camera.CameraApi;
import camera.CameraSelectorHandler;
import camera.DefaultCodec;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import channel.PigeonChannel;
import validation.Checks;

public abstract class CameraSelectorHostApi {
    public static void setUp(BinaryMessenger binaryMessenger, CameraApi api) {
        Checks.checkNotNull("binaryMessenger", binaryMessenger);
        MessageCodec hostApiCodec = api != null ? api.codecProvider.create() : new DefaultCodec(0);

        PigeonChannel channelPigeon_defaultConstructor =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraSelector.pigeon_defaultConstructor",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraSelectorHandler handler = new CameraSelectorHandler(api, 0);
            channelPigeon_defaultConstructor.setMessageHandler(handler);
        } else {
            channelPigeon_defaultConstructor.setMessageHandler(null);
        }

        PigeonChannel channelGetDefaultBackCamera =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraSelector.defaultBackCamera",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraSelectorHandler handler = new CameraSelectorHandler(api, 1);
            channelGetDefaultBackCamera.setMessageHandler(handler);
        } else {
            channelGetDefaultBackCamera.setMessageHandler(null);
        }

        PigeonChannel channelGetDefaultFrontCamera =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraSelector.defaultFrontCamera",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraSelectorHandler handler = new CameraSelectorHandler(api, 2);
            channelGetDefaultFrontCamera.setMessageHandler(handler);
        } else {
            channelGetDefaultFrontCamera.setMessageHandler(null);
        }

        PigeonChannel channelFilter =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraSelector.filter",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraSelectorHandler handler = new CameraSelectorHandler(api, 3);
            channelFilter.setMessageHandler(handler);
        } else {
            channelFilter.setMessageHandler(null);
        }
    }
}
