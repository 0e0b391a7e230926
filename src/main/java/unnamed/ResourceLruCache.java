package unnamed;

public class ResourceLruCache extends LruCache<Charsets, Resource<?>>
        implements MemoryCache {
    public MemoryCache.a listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    public Resource<?> put(Charsets key, Resource<?> resource) {
        return d(key, resource);
    }

    /**
     * Each non-null item is handed to the Engine's e, but only while a listener is set.
     */
    @Override public void c(Charsets key, Resource<?> item) {
        MemoryCache.a listener = this.listener;
        if (listener != null && item != null) {
            ((Engine) listener).e.a(item);
        }
    }

    /**
     * A null item counts as size 1. Any other item counts by its getSize.
     */
    @Override public int b(Resource<?> item) {
        return item == null ? 1 : item.getSize();
    }
}
