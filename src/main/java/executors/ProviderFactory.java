package executors;

/** The provider made for one request's options. */
public interface ProviderFactory {
}
