/*
 * A plain mutable slot, so readers must check for null before calling through it.
 */
package app.messaging;

import messaging.MessageListener;

/**
 * Holds the method channel that calls to Dart go through; null while no engine is attached.
 */
public final class MessageHolder {
    public MessageListener listener;
}
