// Stand-in for Flutter's MethodCall: a method name and its arguments (a Map, a JSONObject or null).
package call;

import java.util.Map;

import org.json.JSONObject;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when the arguments hold no such key. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            return (T) ((JSONObject) arguments).opt(key);
        }
        if (arguments == null) {
            return null;
        }
        throw new ClassCastException(arguments.getClass().getName() + " is not a map");
    }
}
