/*
 * Declares registering services and selecting, clearing and fetching them by index and type.
 */
package unnamed;

public interface ServiceAccessor {


    <T> void register(T service);

    void select(int index);

    void clear();

    <T> T getOrNull(int index,Class<T> type);

    <T> T get(int index,Class<T> type);
}
