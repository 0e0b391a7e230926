/*
 * Reuses objects through a queue of at most 20 idle instances, creating a new one with create when
 * the queue is empty.
 */
package unnamed;

import java.util.Queue;
import com.bumptech.glide.util.Util;

/**
 * A simple object pool.
 *
 */
public abstract class ObjectPool<T extends Evictable> {
    public final Queue<T> pool;

    public ObjectPool() {
        pool = Util.createQueue(20);
    }

    public T acquire() {
        T result = pool.poll();
        if (result == null) {
            result = create();
        }
        return result;
    }

    public void release(T object) {
        // A full pool drops the released object.
        if (pool.size() < 20) {
            pool.offer(object);
        }
    }

    public abstract T create();
}
