package app.bridge;

import camera.CameraApi;
import camera.CameraControlHandler;
import camera.DefaultCodec;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import channel.PigeonChannel;
import validation.Checks;

public abstract class CameraControlHostApi {
    public static void setUp(BinaryMessenger binaryMessenger, CameraApi api) {
        Checks.checkNotNull("binaryMessenger", binaryMessenger);
        MessageCodec hostApiCodec = api != null ? api.codecProvider.create() : new DefaultCodec(0);

        PigeonChannel channelEnableTorch =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.enableTorch",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraControlHandler handler = new CameraControlHandler(api, 0);
            channelEnableTorch.setMessageHandler(handler);
        } else {
            channelEnableTorch.setMessageHandler(null);
        }

        PigeonChannel channelSetZoomRatio =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.setZoomRatio",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraControlHandler handler = new CameraControlHandler(api, 1);
            channelSetZoomRatio.setMessageHandler(handler);
        } else {
            channelSetZoomRatio.setMessageHandler(null);
        }

        PigeonChannel channelStartFocusAndMetering =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.startFocusAndMetering",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraControlHandler handler = new CameraControlHandler(api, 2);
            channelStartFocusAndMetering.setMessageHandler(handler);
        } else {
            channelStartFocusAndMetering.setMessageHandler(null);
        }

        PigeonChannel channelCancelFocusAndMetering =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.cancelFocusAndMetering",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraControlHandler handler = new CameraControlHandler(api, 3);
            channelCancelFocusAndMetering.setMessageHandler(handler);
        } else {
            channelCancelFocusAndMetering.setMessageHandler(null);
        }

        PigeonChannel channelSetExposureCompensationIndex =
            new PigeonChannel(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.CameraControl.setExposureCompensationIndex",
                hostApiCodec,
                null, 6);

        if (api != null) {
            CameraControlHandler handler = new CameraControlHandler(api, 4);
            channelSetExposureCompensationIndex.setMessageHandler(handler);
        } else {
            channelSetExposureCompensationIndex.setMessageHandler(null);
        }
    }
}
