/*
 * Binds three Pigeon channels for LiveData (observe, removeObservers and getValue), each to a
 * LiveDataChannelHandler whose index 0, 1 or 2 picks the operation. With a null api the same three
 * channels get a null handler instead, so setUp(messenger, null) unregisters them.
 */
package app.bridge;

import camera.DefaultCodec;
import camera.LiveDataChannelHandler;
import camera.LiveDataProxy;
import channel.PigeonChannel;
import lang.Checks;
import messaging.BinaryMessenger;
import messaging.MessageCodec;

/** Registers the message handlers of the Pigeon LiveData API. */
public abstract class LiveDataApi {
  public static void setUp(BinaryMessenger binaryMessenger, LiveDataProxy api) {
    Checks.checkNotNullParameter("binaryMessenger", binaryMessenger);
    // The api's registrar codec is used when an api is given; the DefaultCodec is built only so
    // the channels being cleared can be constructed.
    MessageCodec pigeonCodec = api != null ? api.registrar.getCodec() : new DefaultCodec(0);
    PigeonChannel pigeonChannelCodec = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.LiveData.observe", pigeonCodec, null, 6);
    if (api != null) {
      // The index is how one handler class tells these channels apart, so it must stay paired with
      // this channel name.
      pigeonChannelCodec.setMessageHandler(new LiveDataChannelHandler(api, 0));
    } else {
      pigeonChannelCodec.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.LiveData.removeObservers", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec2.setMessageHandler(new LiveDataChannelHandler(api, 1));
    } else {
      pigeonChannelCodec2.setMessageHandler(null);
    }
    PigeonChannel pigeonChannelCodec3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.LiveData.getValue", pigeonCodec, null, 6);
    if (api != null) {
      pigeonChannelCodec3.setMessageHandler(new LiveDataChannelHandler(api, 2));
    } else {
      pigeonChannelCodec3.setMessageHandler(null);
    }
  }
}
