/*
 * Routes each Preview message to the ProxyHolder api by index. The constructor,
 * releaseSurfaceProvider and setTargetRotation reply null, and the other channels reply with the
 * api's result.
 */
package camera;

import java.util.List;

import proxies.ProxyHolder;

/**
 * Preview channels: 0 pigeon_defaultConstructor, 1 setSurfaceProvider, 2 releaseSurfaceProvider,
 * 3 getResolutionInfo, 4 setTargetRotation, 5 surfaceProducerHandlesCropAndRotation.
 */
public final class PreviewChannelHandler extends ApiChannelHandler {
    public final ProxyHolder api;

    public PreviewChannelHandler(ProxyHolder api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // Rotation args[2] is optional and stays null when absent.
                api.pigeon_defaultConstructor(toLong(args.get(0)), args.get(1), toLongOrNull(args.get(2)));
                return null;
            case 1:
                // The result of setting the surface provider becomes the reply.
                return api.setSurfaceProvider(args.get(0), args.get(1));
            case 2:
                api.releaseSurfaceProvider(args.get(0));
                return null;
            case 3:
                return api.getResolutionInfo(args.get(0));
            case 4:
                api.setTargetRotation(args.get(0), toLong(args.get(1)));
                return null;
            default:
                // Index 5 and any unmatched index end here.
                return api.surfaceProducerHandlesCropAndRotation(args.get(0));
        }
    }
}
