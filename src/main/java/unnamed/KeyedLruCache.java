/*
 * Wraps a Glide LruCache keyed by model, width and height together. Keys come from
 * CacheKey.obtain, which reuses key objects from one static pool. When the cache evicts an entry,
 * its key goes back into that pool. Pool access is synchronized on the pool itself. equals and
 * hashCode both read the model, so it must not be null.
 */
package unnamed;

import java.util.Queue;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

public class KeyedLruCache<A, B> {
    public final LruCache<CacheKey<A>, B> cache;

    public KeyedLruCache(long size) {
        cache = new LruCache<CacheKey<A>, B>(size) {
            @Override
            public void onItemEvicted(CacheKey<A> key, B oldValue) {
                // evicted keys go back to the pool for reuse
                synchronized (CacheKey.POOL) {
                    CacheKey.POOL.offer(key);
                }
            }
        };
    }

    public static final class CacheKey<A> {
        /**
         * Shared by every cache and every type argument; created through Glide's queue helper with
         * initial size 0.
         */
        public static final Queue<CacheKey<?>> POOL = Util.createQueue(0);
        public int width;
        public int height;
        public A model;

        /**
         * A pooled key has all three fields overwritten here, so a key must not be used again once
         * it has been returned to the pool.
         */
        public static <A> CacheKey<A> obtain(A model, int width, int height) {
            CacheKey<?> keyToReuse;
            synchronized (POOL) {
                keyToReuse = POOL.poll();
            }
            if (keyToReuse == null) {
                keyToReuse = new CacheKey<>();
            }
            @SuppressWarnings("unchecked")
            CacheKey<A> result = (CacheKey<A>) keyToReuse;
            result.model = model;
            result.width = width;
            result.height = height;
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheKey) {
                CacheKey<?> other = (CacheKey<?>) o;
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
