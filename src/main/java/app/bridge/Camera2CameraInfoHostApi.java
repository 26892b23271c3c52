package app.bridge;

import camera.Camera2CameraInfoHandler;
import camera.DefaultCodec;
import camera.HostApi;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import channel.PigeonChannel;
import validation.Checks;

public abstract class Camera2CameraInfoHostApi {
    public static void setUp(BinaryMessenger binaryMessenger, HostApi api) {
        Checks.checkNotNull("binaryMessenger", binaryMessenger);
        MessageCodec hostApiCodec = api != null ? api.codecProvider.create() : new DefaultCodec(0);

        PigeonChannel channelFrom =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.from",
                hostApiCodec,
                null, 6);

        if (api != null) {
            Camera2CameraInfoHandler handler = new Camera2CameraInfoHandler(api, 0);
            channelFrom.setMessageHandler(handler);
        } else {
            channelFrom.setMessageHandler(null);
        }

        PigeonChannel channelGetCameraId =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.getCameraId",
                hostApiCodec,
                null, 6);

        if (api != null) {
            Camera2CameraInfoHandler handler = new Camera2CameraInfoHandler(api, 1);
            channelGetCameraId.setMessageHandler(handler);
        } else {
            channelGetCameraId.setMessageHandler(null);
        }

        PigeonChannel channelGetCameraCharacteristic =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.getCameraCharacteristic",
                hostApiCodec,
                null, 6);

        if (api != null) {
            Camera2CameraInfoHandler handler = new Camera2CameraInfoHandler(api, 2);
            channelGetCameraCharacteristic.setMessageHandler(handler);
        } else {
            channelGetCameraCharacteristic.setMessageHandler(null);
        }
    }
}
