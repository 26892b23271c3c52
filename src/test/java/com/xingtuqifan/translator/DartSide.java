/*
 * Plays the Dart end of the message bus in tests. It sends method calls into the app, waits for
 * their replies by running the main looper, and records what the app sends on channels it listens
 * to. Replies are lists whose first element is "success" or "error". success and errorCode unpack
 * them and turn any other reply into an assertion failure.
 */
package com.xingtuqifan.translator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.MessageBus;
import call.MethodCall;

/** Test helper playing the Dart side of the channels: calls, replies and the events Dart gets. */
public final class DartSide {
    public final MessageBus bus;
    /** Events and calls that Android sent to Dart, in order, as "channel: value". */
    public final List<String> received = new ArrayList<>();
    /**
     * Holds only stream event values, without channel names; method calls from Android are not
     * added here.
     */
    public final List<Object> events = new ArrayList<>();

    public DartSide(MessageBus bus) {
        this.bus = bus;
    }

    /** Listens on a channel as Dart would: records what Android sends there. */
    public DartSide listen(String channel) {
        bus.setDartHandler(channel, (message, reply) -> {
            // A method call is shown as "method arguments". Any other message is taken to be a
            // list whose second element is the event value.
            Object value = message instanceof MethodCall ? ((MethodCall) message).method + " " + ((MethodCall) message).arguments : ((List<?>) message).get(1);
            if (!(message instanceof MethodCall)) {
                events.add(value);
            }
            received.add(channel + ": " + value);
            // Every message gets an empty success reply, so the sender always receives an
            // acknowledgement.
            reply.reply(Arrays.asList("success", null));
        });
        return this;
    }

    /** Sends a call and runs the main looper until the reply comes (or 10 s pass). */
    public Object call(String channel, String method, Object arguments) {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The bus signals an unhandled method with a null reply, which is stored as
        // "notImplemented" because null in the reference means the reply is still awaited.
        bus.sendFromDart(channel, new MethodCall(method, arguments), reply -> answer.set(reply == null ? "notImplemented" : reply));
        long deadline = System.currentTimeMillis() + 10000;
        // Idling runs work posted to the main thread, and the short sleep gives replies made on
        // other threads time to arrive. After 10000 ms the loop stops and call returns null.
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return answer.get();
    }

    /** The value of a success reply; fails on any other reply. */
    public Object success(String channel, String method, Object arguments) {
        Object reply = call(channel, method, arguments);
        if (!(reply instanceof List) || !"success".equals(((List<?>) reply).get(0))) {
            throw new AssertionError(method + " answered " + reply);
        }
        return ((List<?>) reply).get(1);
    }

    /** The error code of an error reply; fails on any other reply. */
    public String errorCode(String channel, String method, Object arguments) {
        Object reply = call(channel, method, arguments);
        if (!(reply instanceof List) || !"error".equals(((List<?>) reply).get(0))) {
            throw new AssertionError(method + " answered " + reply);
        }
        // In an error reply, index 1 is the code; the message and details after it are ignored.
        return (String) ((List<?>) reply).get(1);
    }
}
