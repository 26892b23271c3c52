/*
 * Routes each FocusMeteringActionBuilder message by index. Channels 0 and 1 create a builder under
 * identifier args[0], channels 2 to 4 change an existing builder, and channel 5 returns the built
 * action.
 */
package camera;

import java.util.List;

/**
 * FocusMeteringActionBuilder channels: 0 pigeon_defaultConstructor, 1 withMode, 2 addPoint, 3
 * addPointWithMode, 4 disableAutoCancel, 5 build.
 */
public final class FocusMeteringActionBuilderHandler extends ApiChannelHandler {
    public final PigeonApiDelegate api;

    public FocusMeteringActionBuilderHandler(PigeonApiDelegate api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                api.pigeon_defaultConstructor(toLong(args.get(0)), args.get(1));
                return null;
            case 1:
                // A second constructor that takes the identifier, then the point, then the mode.
                api.withMode(toLong(args.get(0)), args.get(1), args.get(2));
                return null;
            case 2:
                api.addPoint(args.get(0), args.get(1));
                return null;
            case 3:
                api.addPointWithMode(args.get(0), args.get(1), args.get(2));
                return null;
            case 4:
                api.disableAutoCancel(args.get(0));
                return null;
            default:
                // Unmatched indices also build, and the built action is the reply.
                return api.build(args.get(0));
        }
    }
}
