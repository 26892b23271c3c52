/*
 * Routes each ProcessCameraProvider message to CameraProxyApi by index; channels 4 and 5 reply
 * null.
 */
package camera;

import java.util.List;

/**
 * ProcessCameraProvider channels: 0 getInstance, 1 getAvailableCameraInfos, 2 bindToLifecycle, 3
 * isBound, 4 unbind, 5 unbindAll.
 */
public final class ProcessCameraChannelHandler extends ApiChannelHandler {
    public final CameraProxyApi api;

    public ProcessCameraChannelHandler(CameraProxyApi api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // Reads no arguments, so an empty or null message still succeeds.
                return api.getInstance();
            case 1:
                return api.getAvailableCameraInfos(args.get(0));
            case 2:
                // The third argument must be a list or null; anything else is replied as a
                // ClassCastException.
                return api.bindToLifecycle(args.get(0), args.get(1), (List<?>) args.get(2));
            case 3:
                return api.isBound(args.get(0), args.get(1));
            case 4:
                api.unbind(args.get(0), (List<?>) args.get(1));
                return null;
            default:
                // Index 5 and any unmatched index unbind everything.
                api.unbindAll(args.get(0));
                return null;
        }
    }
}
