/*
 * Every FallbackStrategy channel is a constructor: args[0] is the new identifier and args[1] is
 * the quality.
 */
package camera;

import java.util.List;

/**
 * FallbackStrategy channels: 0 higherQualityOrLowerThan, 1 higherQualityThan, 2
 * lowerQualityOrHigherThan, 3 lowerQualityThan.
 */
public final class FallbackStrategyHandler extends ApiChannelHandler {
    public final PigeonApiHost api;

    public FallbackStrategyHandler(PigeonApiHost api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        // Read before the switch because every channel starts with the identifier; an empty
        // message fails here with an error reply.
        long identifier = toLong(args.get(0));
        switch (index) {
            case 0:
                api.higherQualityOrLowerThan(identifier, args.get(1));
                break;
            case 1:
                api.higherQualityThan(identifier, args.get(1));
                break;
            case 2:
                api.lowerQualityOrHigherThan(identifier, args.get(1));
                break;
            default:
                api.lowerQualityThan(identifier, args.get(1));
                break;
        }
        // All four channels reply with a one-element list holding null.
        return null;
    }
}
