/*
 * Routes each LiveData message to LiveDataProxy by index; only getValue returns a result.
 */
package camera;

import java.util.List;

/** LiveData channels: 0 observe, 1 removeObservers, 2 getValue. */
public final class LiveDataChannelHandler extends ApiChannelHandler {
    public final LiveDataProxy api;

    public LiveDataChannelHandler(LiveDataProxy api, int index) {
        super(index);
        this.api = api;
    }

    @Override
    protected Object call(List<Object> args) {
        switch (index) {
            case 0:
                // args[0] is the live data instance and args[1] is the observer.
                api.observe(args.get(0), args.get(1));
                return null;
            case 1:
                api.removeObservers(args.get(0));
                return null;
            default:
                // Unmatched indices also read the value.
                return api.getValue(args.get(0));
        }
    }
}
