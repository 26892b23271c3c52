package registry;

import app.descriptor.ProviderOptions;

/**
 * Binds a type token to its options and returns a binder for chaining.
 */
public interface TypeBinder {
    /**
     * Pairs one type token with its options; the returned binder takes the next pair.
     */
    TypeBinder bind(Class<?> typeToken, ProviderOptions sources);
}
