/*
 * Wraps a Resource so that recycling can be held back while it is locked. obtain takes a wrapper
 * from a shared thread-safe pool and returns it locked around the given resource. recycle always
 * marks the wrapper recycled, but it frees the inner resource and returns the wrapper to the pool
 * only when it is unlocked. unlock clears the lock and carries out a recycle that was requested
 * earlier. Both methods are synchronized because they share isLocked and isRecycled.
 */
package unnamed;

import androidx.core.util.Pools.Pool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

public final class LockedResource<Z> implements Resource<Z>, FactoryPools.Poolable {
    /**
     * Pool that keeps up to 20 idle wrappers and creates new ones through this factory.
     */
    public static final Pool<LockedResource<?>> POOL = FactoryPools.threadSafe(20, new FactoryPools.Factory<LockedResource<?>>() {
        @Override
        public LockedResource<?> create() {
            return new LockedResource<>();
        }
    });

    public final  StateVerifier stateVerifier = StateVerifier.newInstance();
    public Resource<Z> resource;
    public boolean isLocked;
    public boolean isRecycled;

    @SuppressWarnings("unchecked")
    public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
        LockedResource<Z> result = (LockedResource<Z>) POOL.acquire();
        Preconditions.checkNotNull(result, "Argument must not be null");
        // Flags are reset because a pooled wrapper still carries the state from its last use.
        result.isRecycled = false;
        result.isLocked = true;
        result.resource = resource;
        return result;
    }

    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.throwIfRecycled();
        isRecycled = true;
        // Example: recycle while locked only sets isRecycled. A later unlock sees the flag, calls
        // recycle again, and that call takes this branch.
        if (!isLocked) {
            resource.recycle();
            // Cleared before release, so a pooled wrapper does not keep the old resource.
            resource = null;
            POOL.release(this);
        }
    }


    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }

    public synchronized void unlock() {
        stateVerifier.throwIfRecycled();
        if (!isLocked) {
            // Every unlock must follow an obtain; a second unlock throws.
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        if (isRecycled) {
            recycle();
        }
    }
}
