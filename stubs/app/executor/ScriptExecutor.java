// Stand-in for Flutter's DartExecutor. No Dart VM runs here: executing an entrypoint marks the
// executor as running, gives it an isolate id and tells the isolate listener.
package app.executor;

import java.util.List;

import app.overlay.OverlayMessageHandler;
import app.ui.MessageBus;

public final class ScriptExecutor {
    private static int isolates;

    public final MessageBus messenger = new MessageBus();
    public OverlayMessageHandler isolateListener;
    public String isolateId;
    public boolean executing;
    public Entrypoint entrypoint;

    public void execute(Entrypoint entrypoint, List<String> arguments) {
        if (executing) {
            return;
        }
        this.entrypoint = entrypoint;
        executing = true;
        synchronized (ScriptExecutor.class) {
            isolateId = "isolates/" + (++isolates);
        }
        if (isolateListener != null) {
            isolateListener.onDartIsolateReady(isolateId);
        }
    }
}
