package app.bridge;

/** The options object a camera snapshot refers to. */
public final class RecordingOptions {
}
