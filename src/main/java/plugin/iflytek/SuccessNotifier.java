/*
 * Passes the result string to the MethodResult's success. Both kind branches do the same thing, so
 * kind does not change what happens; TranslateTask posts this with kind 0 and the output path as
 * the result.
 */
package plugin.iflytek;

import channel.MethodResult;

public final class SuccessNotifier implements Runnable {
    public final int kind;
    public final MethodResult callback;
    public final String result;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.success(result);
                break;
            default:
                callback.success(result);
                break;
        }
    }

    public SuccessNotifier(MethodResult callback, String result, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }
}
