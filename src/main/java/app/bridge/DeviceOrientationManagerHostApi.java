package app.bridge;

import camera.DefaultCodec;
import camera.DeviceOrientationHandler;
import camera.HostApi;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import channel.PigeonChannel;
import validation.Checks;

public abstract class DeviceOrientationManagerHostApi {
    public static void setUp(BinaryMessenger binaryMessenger, HostApi api) {
        Checks.checkNotNull("binaryMessenger", binaryMessenger);
        MessageCodec hostApiCodec = api != null ? api.codecProvider.create() : new DefaultCodec(0);

        PigeonChannel channelPigeon_defaultConstructor =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.pigeon_defaultConstructor",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 0);
            channelPigeon_defaultConstructor.setMessageHandler(handler);
        } else {
            channelPigeon_defaultConstructor.setMessageHandler(null);
        }

        PigeonChannel channelStartListeningForDeviceOrientationChange =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.startListeningForDeviceOrientationChange",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 1);
            channelStartListeningForDeviceOrientationChange.setMessageHandler(handler);
        } else {
            channelStartListeningForDeviceOrientationChange.setMessageHandler(null);
        }

        PigeonChannel channelStopListeningForDeviceOrientationChange =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.stopListeningForDeviceOrientationChange",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 2);
            channelStopListeningForDeviceOrientationChange.setMessageHandler(handler);
        } else {
            channelStopListeningForDeviceOrientationChange.setMessageHandler(null);
        }

        PigeonChannel channelGetDefaultDisplayRotation =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.getDefaultDisplayRotation",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 3);
            channelGetDefaultDisplayRotation.setMessageHandler(handler);
        } else {
            channelGetDefaultDisplayRotation.setMessageHandler(null);
        }

        PigeonChannel channelGetUiOrientation =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.getUiOrientation",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 4);
            channelGetUiOrientation.setMessageHandler(handler);
        } else {
            channelGetUiOrientation.setMessageHandler(null);
        }
    }
}
