package util;

/** Base of the sequence helpers. */
public abstract class SequencesBase {
}
