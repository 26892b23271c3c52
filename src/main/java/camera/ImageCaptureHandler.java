/*
 * Routes each ImageCapture message to PigeonApiDelegate by index; only takePicture replies with a
 * value.
 */
package camera;

import java.util.List;

/**
 * ImageCapture channels: 0 pigeon_defaultConstructor, 1 setFlashMode, 2 takePicture, 3
 * setTargetRotation.
 */
public final class ImageCaptureHandler extends ApiChannelHandler {
    public final PigeonApiDelegate api;

    public ImageCaptureHandler(PigeonApiDelegate api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // The four arguments are the identifier, the resolution selector, an optional
                // rotation kept null when absent, and the flash mode.
                api.pigeon_defaultConstructor(toLong(args.get(0)), args.get(1), toLongOrNull(args.get(2)), args.get(3));
                return null;
            case 1:
                api.setFlashMode(args.get(0), args.get(1));
                return null;
            case 2:
                // The returned string is the reply.
                return api.takePicture(args.get(0));
            default:
                // Index 3 and any unmatched index set the rotation.
                api.setTargetRotation(args.get(0), toLong(args.get(1)));
                return null;
        }
    }
}
