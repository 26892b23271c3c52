// Stand-in for an image-compress plugin's call handler: e is the call whose arguments c list the
// image and options; a answers the call's result with the bytes (null when it failed).
package m3;

import channel.MethodResult;

public final class c_2 {
    public final Call e;
    private final MethodResult result;

    public c_2(Object arguments, MethodResult result) {
        this.e = new Call(arguments);
        this.result = result;
    }

    public void a(byte[] bytes) {
        result.success(bytes);
    }

    public static final class Call {
        public final Object c;

        public Call(Object c) {
            this.c = c;
        }
    }
}
