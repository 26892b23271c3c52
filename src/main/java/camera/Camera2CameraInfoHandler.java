/*
 * Routes each Camera2CameraInfo message to the HostApi method chosen by index.
 */
package camera;

import java.util.List;

/** Camera2CameraInfo channels: 0 from, 1 getCameraId, 2 getCameraCharacteristic. */
public final class Camera2CameraInfoHandler extends ApiChannelHandler {
    public final HostApi api;

    public Camera2CameraInfoHandler(HostApi api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // Creates an instance under identifier args[0] from camera info args[1]; the null
                // return still produces a one-element success reply.
                api.from(toLong(args.get(0)), args.get(1));
                return null;
            case 1:
                return api.getCameraId(args.get(0));
            // Every index other than 0 or 1 lands here.
            default:
                return api.getCameraCharacteristic(args.get(0), args.get(1));
        }
    }
}
