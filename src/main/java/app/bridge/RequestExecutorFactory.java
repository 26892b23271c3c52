/*
 * Assembles a RequestExecutor from the registry's ComponentProvider, using a factory built from
 * the request, an executor, and an encoder chosen by the request's encoding.
 */
package app.bridge;

import components.ExecutorHolder;
import components.Registry;
import executors.ComponentProvider;
import executors.ProviderFactory;
import executors.RequestExecutor;
import proto.encoding.Encoder;
import proto.encoding.Encoders;
import requests.RequestOptions;

import java.util.concurrent.Executor;

public abstract class RequestExecutorFactory {
   public static RequestExecutor createRequest(RequestOptions request) {
      ComponentProvider componentProvider = (ComponentProvider) Registry.instance().get(ComponentProvider.class);
      ProviderFactory factory = (ProviderFactory) componentProvider.factory.create(request);
      ExecutorHolder holder = componentProvider.holder;
      Executor executor = request.getExecutor();
      // A request without its own executor falls back to the shared one from the provider's
      // holder.
      if (executor == null) {
          executor = (Executor)holder.executor.get();
      }
      Encoder encoder = Encoders.create(request.getEncoding());
      return new RequestExecutor(factory, executor, encoder, request);
   }
}
