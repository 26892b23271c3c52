/*
 * Wires the PendingRecording Pigeon API: withAudioEnabled, asPersistentRecording and start each
 * get a channel routed to a PendingRecordingChannelHandler with operation index 0, 1 or 2. A null
 * api leaves all three channels with no handler, which also removes earlier registrations.
 */
package app.bridge;

import camera.CameraProxyApi;
import camera.DefaultCodec;
import camera.PendingRecordingChannelHandler;
import channel.PigeonChannel;
import lang.Checks;
import messaging.BinaryMessenger;
import messaging.MessageCodec;

/** Registers the message handlers of the Pigeon PendingRecording API. */
public abstract class PendingRecordingApi {
  public static void setUp(BinaryMessenger binaryMessenger, CameraProxyApi api) {
    Checks.checkNotNullParameter("binaryMessenger", binaryMessenger);
    // All three channels share the api's registrar codec; a DefaultCodec is built only for the
    // clearing path.
    MessageCodec pigeonCodec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
    PigeonChannel pigeonChannelCodec = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.PendingRecording.withAudioEnabled", pigeonCodec, null, 6);
    if (api != null) {
      // The index is what lets one handler class tell these three channels apart, so keep it
      // paired with this channel name.
      pigeonChannelCodec.setMessageHandler(new PendingRecordingChannelHandler(api, 0));
    } else {
      pigeonChannelCodec.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.PendingRecording.asPersistentRecording", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec2.setMessageHandler(new PendingRecordingChannelHandler(api, 1));
    } else {
      pigeonChannelCodec2.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.PendingRecording.start", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec3.setMessageHandler(new PendingRecordingChannelHandler(api, 2));
    } else {
      pigeonChannelCodec3.setMessageHandler(null);
    }
  }
}
