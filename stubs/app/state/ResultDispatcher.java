// Stand-in for what hands a CameraX event to one observer entry (observer and executor).
package app.state;

import app.video.SessionEvent;

import java.util.Map;

public interface ResultDispatcher {
    void dispatch(SessionEvent event, Map.Entry entry);
}
