/*
 * Loads a T, may throw IOException, then release frees it; factories create readers.
 */
package unnamed;

import java.io.IOException;

public interface DataReader<T> {
    interface FetcherFactory<T> {
        Class<T> getDataClass();
        DataReader<T> create(T data);
    }
    T load() throws IOException;
    void release();
}
