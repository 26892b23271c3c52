/*
 * Bundles what a request needs to run: provider, executor, encoder and options. They are all fixed
 * at construction.
 */
package executors;

import java.util.concurrent.Executor;

import proto.encoding.Encoder;
import requests.RequestOptions;

/** A request ready to run: its provider, the executor to run on, its encoder and its options. */
public final class RequestExecutor {
    public final ProviderFactory provider;
    /**
     * The executor this request is run on.
     */
    public final Executor executor;
    /**
     * The encoder for this request.
     */
    public final Encoder encoder;
    public final RequestOptions options;

    public RequestExecutor(ProviderFactory provider, Executor executor, Encoder encoder, RequestOptions options) {
        this.provider = provider;
        this.executor = executor;
        this.encoder = encoder;
        this.options = options;
    }
}
