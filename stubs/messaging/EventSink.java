// Stand-in for Flutter's method call handler (the handler of a method channel).
package messaging;

import call.MethodCall;
import channel.MethodResult;

public interface EventSink {
    void onMethodCall(MethodCall call, MethodResult result);
}
