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
            channelPigeon_defaultConstructor.setHandler(handler);
        } else {
            channelPigeon_defaultConstructor.setHandler(null);
        }

        PigeonChannel channelStartListeningForDeviceOrientationChange =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.startListeningForDeviceOrientationChange",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 1);
            channelStartListeningForDeviceOrientationChange.setHandler(handler);
        } else {
            channelStartListeningForDeviceOrientationChange.setHandler(null);
        }

        PigeonChannel channelStopListeningForDeviceOrientationChange =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.stopListeningForDeviceOrientationChange",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 2);
            channelStopListeningForDeviceOrientationChange.setHandler(handler);
        } else {
            channelStopListeningForDeviceOrientationChange.setHandler(null);
        }

        PigeonChannel channelGetDefaultDisplayRotation =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.getDefaultDisplayRotation",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 3);
            channelGetDefaultDisplayRotation.setHandler(handler);
        } else {
            channelGetDefaultDisplayRotation.setHandler(null);
        }

        PigeonChannel channelGetUiOrientation =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.getUiOrientation",
                hostApiCodec,
                null, 6);

        if (api != null) {
            DeviceOrientationHandler handler = new DeviceOrientationHandler(api, 4);
            channelGetUiOrientation.setHandler(handler);
        } else {
            channelGetUiOrientation.setHandler(null);
        }
    }
}
