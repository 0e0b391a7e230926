package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
 * NONE, DATA and ALL are the only instances defined here, and none of them keeps state.
 */
public abstract class DiskCacheStrategy {

    // Whether data loaded from the given source should be written to the cache.
    public abstract boolean isDataSourceCacheable(DataSource dataSource);

    // Whether a decoded resource from the given source and encode strategy should be written to the cache.
    public abstract boolean isDecodeCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                              EncodeStrategy encodedImageStrategy);

    // Whether the original data is cached.
    public abstract boolean isDataCacheable();

    // Whether decoded resources are cached.
    public abstract boolean isResourceCacheable();

    // Disables disk caching entirely.
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy() {
        @Override
        public boolean isDataSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isDecodeCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                         EncodeStrategy encodedImageStrategy) {
            return false;
        }

        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }
    };

    // Caches the original data only, never decoded resources.
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy() {
        @Override
        public boolean isDataSourceCacheable(DataSource dataSource) {
            // Data that was already read from the disk or memory cache is not written again.
            return dataSource != DataSource.DATA_DISK_CACHE
                    && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean isDecodeCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                         EncodeStrategy encodedImageStrategy) {
            return false;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }
    };

    // Caches remote data as well as transformed resources.
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy() {
        @Override
        public boolean isDataSourceCacheable(DataSource dataSource) {
            // Only remote data is stored as original data. Local and cached sources are not.
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isDecodeCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                         EncodeStrategy encodedImageStrategy) {
            // Transformed resources are cached when decoded from local data, or from disk-cached
            // data loaded under an alternate key.
            return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
                    || (dataSource == DataSource.LOCAL))
                    && encodedImageStrategy == EncodeStrategy.TRANSFORMED;
        }

        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }
    };
}
