// Stand-in for an image-compress plugin's call handler: call is the call whose arguments list the
// image and options; reply answers the call's result with the bytes (null when it failed).
package imagecompress;

import channel.MethodResult;

public final class CompressHandler {
    public final Call call;
    private final MethodResult result;

    public CompressHandler(Object arguments, MethodResult result) {
        this.call = new Call(arguments);
        this.result = result;
    }

    public void reply(byte[] bytes) {
        result.success(bytes);
    }

    public static final class Call {
        public final Object arguments;

        public Call(Object arguments) {
            this.arguments = arguments;
        }
    }
}
