package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Starts one data fetch after another until one can be started (Glide's DataFetcherGenerator,
 * which is not public).
 */
public interface FetchGenerator {

    /** Starts the next fetch; false when none is left to start. */
    boolean startNext();

    void cancel();

    /** Told when a started fetch delivers its data or fails. */
    interface Callback {
        void onFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
                Key attemptedKey);

        void onFetcherFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
    }
}
