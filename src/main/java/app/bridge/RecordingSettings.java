package app.bridge;

/** The settings object a recording request refers to. */
public final class RecordingSettings {
}
