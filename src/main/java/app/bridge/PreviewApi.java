/*
 * Binds six Pigeon message channels for the Preview API, from the default constructor through
 * surfaceProducerHandlesCropAndRotation, each to a PreviewChannelHandler that runs the operation
 * chosen by an index from 0 to 5. With a null api the same six channels get a null handler, which
 * unregisters them, so setUp also serves as teardown. All six share one codec, picked once at the
 * top.
 */
package app.bridge;

import camera.DefaultCodec;
import camera.PreviewChannelHandler;
import camera.PreviewCodecSource;
import channel.PigeonChannel;
import lang.Checks;
import messaging.BinaryMessenger;
import messaging.MessageCodec;
import proxies.ProxyHolder;

/** Registers the message handlers of the Pigeon Preview API. */
public abstract class PreviewApi {
   public static void setUp(BinaryMessenger binaryMessenger, ProxyHolder api) {
      // A null messenger is rejected before any codec or channel exists.
      Checks.checkNotNullParameter("binaryMessenger", binaryMessenger);
      MessageCodec pigeonCodec;
      if (api != null) {
         // Unlike the sibling setUp methods, this one takes the codec from api.codecSource, which
         // must be a PreviewCodecSource or the cast throws ClassCastException before any channel
         // is touched.
         pigeonCodec = ((PreviewCodecSource) api.codecSource).getCodec();
      } else {
         pigeonCodec = new DefaultCodec(0);
      }
      PigeonChannel pigeonChannelCodec = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.pigeon_defaultConstructor", pigeonCodec, null, 6);
      if (api != null) {
         // The index is the only thing telling the shared handler class which operation this
         // channel serves; keep it paired with this channel name if the channels are reordered.
         pigeonChannelCodec.setMessageHandler(new PreviewChannelHandler(api, 0));
      } else {
         pigeonChannelCodec.setMessageHandler(null);
      }
      PigeonChannel pigeonChannelCodec2 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.setSurfaceProvider", pigeonCodec, null, 6);
      if (api != null) {
         pigeonChannelCodec2.setMessageHandler(new PreviewChannelHandler(api, 1));
      } else {
         pigeonChannelCodec2.setMessageHandler(null);
      }
      PigeonChannel pigeonChannelCodec3 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.releaseSurfaceProvider", pigeonCodec, null, 6);
      if (api != null) {
         pigeonChannelCodec3.setMessageHandler(new PreviewChannelHandler(api, 2));
      } else {
         pigeonChannelCodec3.setMessageHandler(null);
      }
      PigeonChannel pigeonChannelCodec4 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.getResolutionInfo", pigeonCodec, null, 6);
      if (api != null) {
         pigeonChannelCodec4.setMessageHandler(new PreviewChannelHandler(api, 3));
      } else {
         pigeonChannelCodec4.setMessageHandler(null);
      }
      PigeonChannel pigeonChannelCodec5 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.setTargetRotation", pigeonCodec, null, 6);
      if (api != null) {
         pigeonChannelCodec5.setMessageHandler(new PreviewChannelHandler(api, 4));
      } else {
         pigeonChannelCodec5.setMessageHandler(null);
      }
      PigeonChannel pigeonChannelCodec6 = new PigeonChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.Preview.surfaceProducerHandlesCropAndRotation", pigeonCodec, null, 6);
      if (api != null) {
         pigeonChannelCodec6.setMessageHandler(new PreviewChannelHandler(api, 5));
      } else {
         pigeonChannelCodec6.setMessageHandler(null);
      }
   }
}
