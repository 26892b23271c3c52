/*
 * Routes each CameraSelector message to CameraApi by index; the three constructor-style channels
 * reply null.
 */
package camera;

import java.util.List;

/**
 * CameraSelector channels: 0 pigeon_defaultConstructor, 1 defaultBackCamera, 2 defaultFrontCamera,
 * 3 filter.
 */
public final class CameraSelectorHandler extends ApiChannelHandler {
    public final CameraApi api;

    public CameraSelectorHandler(CameraApi api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // args[1] passes through unconverted and may be null.
                api.pigeon_defaultConstructor(toLong(args.get(0)), args.get(1));
                return null;
            case 1:
                api.defaultBackCamera(toLong(args.get(0)));
                return null;
            case 2:
                api.defaultFrontCamera(toLong(args.get(0)));
                return null;
            default:
                // Unmatched indices also reach filter; a non-list args[1] throws
                // ClassCastException, while a null list passes through.
                return api.filter(args.get(0), (List<?>) args.get(1));
        }
    }
}
