/*
 * Turns recognizer callbacks received through a reflection proxy into shared state. onResult
 * appends parsed words to result, onError stores a RuntimeException in error, and onEvent with
 * type 20001 only wakes waiters. The three shared objects come in through the constructor and are
 * shared with whoever created the handler. Method names are switched by hash code and then
 * confirmed with equals, so a different name with the same hash falls through and does nothing.
 * Every call returns null.
 */
package plugin.iflytek;

import collections.ArrayUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringHelper;
import util.ResultParser;

/**
 * Proxy handler for recognizer callbacks. An error, event 20001 and the last result each wake the
 * threads waiting on lock; an error and the last result also set finished, so a waiter that comes
 * after them does not wait.
 */
public final class RecognizerListener implements InvocationHandler {

    /**
     * Holds the text gathered so far; each non-empty result is concatenated onto get(), so a null
     * start value would become the text "null" at the front.
     */
    public final AtomicReference result;
    public final Object lock;
    public final AtomicReference error;
    /**
     * Set only while holding lock and never reset, so after an error or the last result it stays
     * true for this handler.
     */
    public volatile boolean finished;

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        AtomicReference recognized = this.result;
        Object monitor = this.lock;
        AtomicReference failure = this.error;
        String name = method.getName();
        if (name != null) {
            switch (name.hashCode()) {
                case -1349867671:
                    if (name.equals("onError")) {
                        Object speechError = args == null ? null : ArrayUtils.getOrNull(0, args);
                        String description = null;
                        // A null error still fails the recognition and gets the description
                        // unknown SpeechError.
                        if (speechError != null) {
                            try {
                                // getPlainDescription is used when it returns a String; any lookup
                                // or call failure, or another return type, falls back to toString.
                                Object value = speechError.getClass().getMethod("getPlainDescription", new Class[0]).invoke(speechError, new Object[0]);
                                if (value instanceof String) {
                                    description = (String) value;
                                }
                            } catch (Throwable ignored) {
                                description = null;
                            }
                            if (description == null) {
                                description = speechError.toString();
                            }
                        } else {
                            description = "unknown SpeechError";
                        }
                        // The error is stored before finished is set and waiters are woken, so a
                        // woken waiter already sees it.
                        failure.set(new RuntimeException(description));
                        synchronized (monitor) {
                            finished = true;
                            monitor.notifyAll();
                        }
                    }
                    break;
                case -1349761029:
                    if (name.equals("onEvent")) {
                        Object eventArgument = args == null ? null : ArrayUtils.getOrNull(0, args);
                        Integer eventType;
                        // Only an Integer first argument equal to 20001 wakes waiters, and
                        // finished is left as it is.
                        if (eventArgument instanceof Integer) {
                            eventType = (Integer) eventArgument;
                        } else {
                            eventType = null;
                        }
                        if (eventType != null && eventType.intValue() == 20001) {
                            synchronized (monitor) {
                                monitor.notifyAll();
                            }
                        }
                    }
                    break;
                case 1463983836:
                    // onResult with a null args array, or with a null first argument, is ignored.
                    if (name.equals("onResult") && args != null) {
                        Object recognizerResult = ArrayUtils.getOrNull(0, args);
                        if (recognizerResult != null) {
                            // The result object must have a public no-arg getResultString; if it
                            // returns something other than a String, the text is treated as empty.
                            Object resultString = recognizerResult.getClass().getMethod("getResultString", new Class[0]).invoke(recognizerResult, new Object[0]);
                            String text;
                            if (resultString instanceof String) {
                                text = (String) resultString;
                            } else {
                                text = null;
                            }
                            if (text == null) {
                                text = "";
                            }
                            String words = "";
                            if (!StringHelper.isBlank(text)) {
                                // A malformed result leaves the words empty.
                                try {
                                    // Only the ws array of the JSON text is parsed, so a text
                                    // without ws leaves words empty.
                                    JSONArray optJSONArray = new JSONObject(text).optJSONArray("ws");
                                    if (optJSONArray != null) {
                                        words = ResultParser.parseWords(optJSONArray);
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                            // An empty parse keeps the previous value. Each non-empty result
                            // is appended to the text of the results before it.
                            if (words.length() > 0) {
                                // For example, a result of "hello" plus words " world" becomes
                                // "hello world".
                                recognized.set(recognized.get() + words);
                            }
                            // The second argument flags the last result.
                            if (Boolean.TRUE.equals(ArrayUtils.getOrNull(1, args))) {
                                // The last result ends the wait even when its words were empty.
                                synchronized (monitor) {
                                    finished = true;
                                    monitor.notifyAll();
                                }
                            }
                        }
                    }
                    break;
            }
        }

        return null;
    }

    /**
     * The arguments are stored in order as result, lock and error; finished starts false.
     */
    public RecognizerListener(AtomicReference atomicreference, Object obj, AtomicReference atomicreference1) {
        result = atomicreference;
        lock = obj;
        error = atomicreference1;
    }
}
