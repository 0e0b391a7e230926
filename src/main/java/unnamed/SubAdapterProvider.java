/*
 * Extends ProviderBase with a single getter for a SubAdapter.
 */
package unnamed;

public interface SubAdapterProvider extends ProviderBase
{
    SubAdapter getSubAdapter();
}
