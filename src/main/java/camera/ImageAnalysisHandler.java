/*
 * Routes each ImageAnalysis message to PigeonApiHost by index; every channel replies with a
 * one-element list holding null.
 */
package camera;

import java.util.List;

/**
 * ImageAnalysis channels: 0 pigeon_defaultConstructor, 1 setAnalyzer, 2 clearAnalyzer, 3
 * setTargetRotation.
 */
public final class ImageAnalysisHandler extends ApiChannelHandler {
    public final PigeonApiHost api;

    public ImageAnalysisHandler(PigeonApiHost api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // Rotation args[2] is optional, so toLongOrNull keeps an absent value null instead
                // of throwing.
                api.pigeon_defaultConstructor(toLong(args.get(0)), args.get(1), toLongOrNull(args.get(2)));
                break;
            case 1:
                api.setAnalyzer(args.get(0), args.get(1));
                break;
            case 2:
                api.clearAnalyzer(args.get(0));
                break;
            default:
                // Index 3 and any unmatched index set the rotation; args[1] must be a number.
                api.setTargetRotation(args.get(0), toLong(args.get(1)));
                break;
        }
        return null;
    }
}
