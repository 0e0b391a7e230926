/*
 * Glide memory cache built on LruCache and keyed by Key, where each entry weighs the resource's
 * own size. trimMemory maps system trim levels to either emptying the cache or halving it. Evicted
 * resources go to the removed-resource listener whenever one is set.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

public class ResourceLruCache extends LruCache<Key, Resource<?>>
        implements MemoryCache {
    public MemoryCache.ResourceRemovedListener listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    public Resource<?> put(Key key, Resource<?> resource) {
        return super.put(key, resource);
    }

    @Override
    public void setResourceRemovedListener(MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void trimMemory(int level) {
        // Background level or higher empties the cache. UI_HIDDEN or higher, or RUNNING_CRITICAL,
        // trims to half, so a 100 MB maximum becomes 50 MB. Other running levels leave the cache
        // as it is.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getMaxSize() / 2);
        }
    }

    /**
     * Each non-null item is handed to the listener, but only while a listener is set.
     */
    @Override public void onItemEvicted(Key key, Resource<?> item) {
        // Read once into a local, so the null check and the call use the same listener.
        MemoryCache.ResourceRemovedListener listener = this.listener;
        if (listener != null && item != null) {
            listener.onResourceRemoved(item);
        }
    }

    @Override public int getSize(Resource<?> item) {
        // A null entry weighs 1, so it still counts toward the maximum size.
        return item == null ? 1 : item.getSize();
    }
}
