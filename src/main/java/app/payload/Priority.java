/*
 * Three send priorities; DEFAULT is declared first, so its ordinal is 0.
 */
package app.payload;

/** How urgently a payload is sent. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
