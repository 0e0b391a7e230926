/*
 * A Glide disk cache that stores nothing: put drops every write, get always returns null so each
 * lookup misses, and delete and clear have nothing to act on.
 */
package unnamed;

import java.io.File;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

public class EmptyDiskCache implements DiskCache {

    // nothing is stored
    @Override
    public void put(Key key, DiskCache.Writer writer) {
    }

    // no entry is ever cached
    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public void clear() {
    }
}
