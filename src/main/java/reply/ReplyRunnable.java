/*
 * Holds an error reply's result, code and message until it is run; the kind argument is not
 * stored.
 */
package reply;

import channel.MethodResult;

/**
 * Sends an error reply when run, so it can be posted to the main thread. Kind 28 is the only kind
 * its callers use.
 */
public final class ReplyRunnable implements Runnable {
  public final MethodResult result;
  public final String code;
  public final String message;

  public ReplyRunnable(MethodResult result, String code, String message, int kind) {
    this.result = result;
    this.code = code;
    this.message = message;
  }

  @Override
  public void run() {
    // The error carries no details object.
    result.error(code, message, null);
  }
}
