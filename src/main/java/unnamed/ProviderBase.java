package unnamed;

/**
 * Base of the providers that SubAdapterProvider extends; it asks nothing of them.
 */
public interface ProviderBase {
}
