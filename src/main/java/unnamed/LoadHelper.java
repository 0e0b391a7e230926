package unnamed;

import com.bumptech.glide.GlideContext;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.util.List;

/**
 * What one load needs to know while it looks for its data: size, options, keys, the disk cache and
 * the registry (Glide's DecodeHelper, which is not public).
 */
public class LoadHelper<Transcode> {
    public GlideContext context;
    public Key signature;
    public int width;
    public int height;
    public Options options;
    public Priority priority;
    public Class<?> resourceClass;
    public Class<Transcode> transcodeClass;
    public List<Key> cacheKeys;
    public DiskCache diskCache;

    public List<Key> getCacheKeys() {
        return cacheKeys;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    /** Whether the registry can decode and transcode data of this class into the wanted result. */
    public boolean canLoad(Class<?> dataClass) {
        return context.getRegistry().getLoadPath(dataClass, resourceClass, transcodeClass) != null;
    }
}
