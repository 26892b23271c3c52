/*
 * Pairs a factory that builds a provider from request options with the holder of the shared
 * executor.
 */
package executors;

import components.ExecutorHolder;
import requests.RequestOptions;

/** Makes the provider for a request's options, with the holder of the shared executor. */
public final class ComponentProvider {
    /**
     * Turns one request's options into its provider.
     */
    public interface Factory {
        Object create(RequestOptions options);
    }

    public final Factory factory;
    public final ExecutorHolder holder;

    public ComponentProvider(Factory factory, ExecutorHolder holder) {
        this.factory = factory;
        this.holder = holder;
    }
}
