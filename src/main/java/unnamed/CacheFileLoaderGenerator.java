/*
 * Finds a disk-cached file for one of a list of source keys and starts loading its data, reporting
 * the outcome to cb as data from the disk cache. startNext looks each key up in the disk cache,
 * combined with the helper's signature. On a hit it tries the file's model loaders in order until
 * one yields load data whose data class the helper can load. sourceIndex and modelLoaderIndex
 * persist between calls, so a later startNext resumes where the last one stopped. The started
 * fetcher reports back through onDataReady or onLoadFailed.
 */
package unnamed;

import java.io.File;
import java.util.List;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Looks up the cached file of each source key in turn and starts the first
 * model loader whose fetcher can load the data of that file.
 */
public class CacheFileLoaderGenerator implements FetchGenerator, DataFetcher.DataCallback<Object> {
    public final List<Key> sourceKeys;
    public final LoadHelper<?> helper;
    public final FetchGenerator.Callback cb;

    /**
     * Starts at -1 so the first pre-increment in startNext reads key 0; with no keys the first
     * call returns false.
     */
    public int sourceIndex = -1;
    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public volatile ModelLoader.LoadData<?> loadData;

    public File cacheFile;
    public Key currentKey;

    public CacheFileLoaderGenerator(List<Key> sourceKeys, LoadHelper<?> helper, FetchGenerator.Callback cb) {
        this.sourceKeys = sourceKeys;
        this.helper = helper;
        this.cb = cb;
    }

    public CacheFileLoaderGenerator(LoadHelper<?> helper, FetchGenerator.Callback cb) {
        this(helper.getCacheKeys(), helper, cb);
    }

    @Override
    public boolean startNext() {
        while (true) {
            List<ModelLoader<File, ?>> loaders = modelLoaders;
            if (loaders != null && modelLoaderIndex < loaders.size()) {
                loadData = null;
                boolean started = false;
                // The index is advanced before a loader is built, so a loader that returns null or
                // an unloadable data class is skipped for good; if none of the remaining loaders
                // starts, this call returns false.
                while (!started && modelLoaderIndex < modelLoaders.size()) {
                    ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                    loadData = modelLoader.buildLoadData(cacheFile, helper.width, helper.height, helper.options);
                    if (loadData != null && helper.canLoad(loadData.fetcher.getDataClass())) {
                        loadData.fetcher.loadData(helper.priority, this);
                        started = true;
                    }
                }
                return started;
            }

            if (++sourceIndex >= sourceKeys.size()) {
                return false;
            }

            Key sourceId = sourceKeys.get(sourceIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.signature);
            // A miss leaves modelLoaders as it was and the loop moves on to the next key.
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                currentKey = sourceId;
                modelLoaders = helper.context.getRegistry().getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public void cancel() {
        // Reads the volatile field once so the null check and the cancel act on the same load
        // data.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // currentKey is passed both as the source key and as the attempted key.
        cb.onFetcherReady(currentKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, currentKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        cb.onFetcherFailed(currentKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}
