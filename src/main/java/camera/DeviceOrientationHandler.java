/*
 * Routes each DeviceOrientationManager message to HostApi by index.
 */
package camera;

import java.util.List;

/**
 * DeviceOrientationManager channels: 0 pigeon_defaultConstructor, 1 startListening, 2
 * stopListening, 3 getDefaultDisplayRotation, 4 getUiOrientation.
 */
public final class DeviceOrientationHandler extends ApiChannelHandler {
    public final HostApi api;

    public DeviceOrientationHandler(HostApi api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // Only an identifier arrives, and the api creates the manager under it.
                api.pigeon_defaultConstructor(toLong(args.get(0)));
                return null;
            case 1:
                // args[0] is the manager to start listening on; the reply is null.
                api.startListeningForDeviceOrientationChange(args.get(0));
                return null;
            case 2:
                api.stopListeningForDeviceOrientationChange(args.get(0));
                return null;
            case 3:
                // The primitive long result is boxed to a Long for the reply.
                return api.getDefaultDisplayRotation(args.get(0));
            default:
                // Index 4 and any unmatched index return the UI orientation string.
                return api.getUiOrientation(args.get(0));
        }
    }
}
