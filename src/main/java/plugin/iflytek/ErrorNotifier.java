/*
 * Reports a Throwable to a MethodResult as an error, with null details and an error code chosen by
 * kind: 0 gives TTS_FAILED, 1 gives RECOGNIZE_FAILED, 2 gives pay_failed, and any other kind gives
 * TRANSLATE_FAILED.
 */
package plugin.iflytek;

import channel.MethodResult;

public final class ErrorNotifier implements Runnable {
    public final int kind;
    public final MethodResult callback;
    public final Throwable error;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Throwable e = error;
                String str = e.getMessage();
                // A null message falls back to toString, so kinds 0, 1 and the default always send
                // text.
                if (str == null) {
                    str = e.toString();
                }
                callback.error("TTS_FAILED", str, null);
                break;
            }
            case 1: {
                Throwable e = error;
                String str = e.getMessage();
                if (str == null) {
                    str = e.toString();
                }
                callback.error("RECOGNIZE_FAILED", str, null);
                break;
            }
            case 2: {
                // Kind 2 passes getMessage unchanged, so its message can be null.
                String str = error.getMessage();
                callback.error("pay_failed", str, null);
                break;
            }
            default: {
                Throwable e = error;
                String str = e.getMessage();
                if (str == null) {
                    str = e.toString();
                }
                callback.error("TRANSLATE_FAILED", str, null);
                break;
            }
        }
    }

    public ErrorNotifier(MethodResult callback, Throwable error, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }
}
