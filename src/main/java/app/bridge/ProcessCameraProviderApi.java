/*
 * Registers six Pigeon channels for ProcessCameraProvider, from getInstance through unbindAll,
 * each routed to a ProcessCameraChannelHandler that receives the api and an operation index from 0
 * to 5. When api is null every channel gets a null handler instead, which clears earlier
 * registrations, so the same call both installs and removes the bindings. One codec, chosen once,
 * is shared by all six.
 */
package app.bridge;

import camera.CameraProxyApi;
import camera.DefaultCodec;
import camera.ProcessCameraChannelHandler;
import channel.PigeonChannel;
import lang.Checks;
import messaging.BinaryMessenger;
import messaging.MessageCodec;

/** Registers the message handlers of the Pigeon ProcessCameraProvider API. */
public abstract class ProcessCameraProviderApi {
  public static void setUp(BinaryMessenger binaryMessenger, CameraProxyApi api) {
    // Checked first, so a null messenger fails before any channel is built.
    Checks.checkNotNullParameter("binaryMessenger", binaryMessenger);
    // The api's registrar supplies the codec; without an api a DefaultCodec is built only so the
    // channels being cleared can be constructed.
    MessageCodec pigeonCodec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
    PigeonChannel pigeonChannelCodec = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.getInstance", pigeonCodec, null, 6);
    if (api != null) {
      // The second argument selects the operation inside the handler: getInstance is 0, and each
      // following channel takes the next number.
      pigeonChannelCodec.setMessageHandler(new ProcessCameraChannelHandler(api, 0));
    } else {
      pigeonChannelCodec.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.getAvailableCameraInfos", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec2.setMessageHandler(new ProcessCameraChannelHandler(api, 1));
    } else {
      pigeonChannelCodec2.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.bindToLifecycle", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec3.setMessageHandler(new ProcessCameraChannelHandler(api, 2));
    } else {
      pigeonChannelCodec3.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.isBound", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec4.setMessageHandler(new ProcessCameraChannelHandler(api, 3));
    } else {
      pigeonChannelCodec4.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec5 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.unbind", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec5.setMessageHandler(new ProcessCameraChannelHandler(api, 4));
    } else {
      pigeonChannelCodec5.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec6 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.unbindAll", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec6.setMessageHandler(new ProcessCameraChannelHandler(api, 5));
    } else {
      pigeonChannelCodec6.setMessageHandler(null);
    }
  }
}
