/*
 * Unpacks each CameraControl message by index and passes the converted arguments to CameraApi.
 */
package camera;

import java.util.List;

/**
 * CameraControl channels: 0 enableTorch, 1 setZoomRatio, 2 startFocusAndMetering, 3
 * cancelFocusAndMetering, 4 setExposureCompensationIndex.
 */
public final class CameraControlHandler extends ApiChannelHandler {
    public final CameraApi api;

    public CameraControlHandler(CameraApi api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // The cast unboxes the flag, so a null flag throws NullPointerException, which is
                // replied as an error.
                api.enableTorch(args.get(0), (Boolean) args.get(1));
                return null;
            case 1:
                // Going through Number accepts an Integer as well as a Double.
                api.setZoomRatio(args.get(0), ((Number) args.get(1)).doubleValue());
                return null;
            case 2:
                return api.startFocusAndMetering(args.get(0), args.get(1));
            case 3:
                api.cancelFocusAndMetering(args.get(0));
                return null;
            // Index 4 and any unmatched index end here; the Long result, possibly null, becomes
            // the reply.
            default:
                return api.setExposureCompensationIndex(args.get(0), toLong(args.get(1)));
        }
    }
}
