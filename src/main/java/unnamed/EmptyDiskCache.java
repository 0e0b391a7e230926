package unnamed;

import java.io.File;

/**
 * Stores nothing, so every lookup misses and writes are dropped.
 */
public class EmptyDiskCache implements kj {

    // nothing is stored
    @Override
    public void a(yg key, kj.b writer) {
    }

    // no entry is ever cached
    @Override
    public File b(yg key) {
        return null;
    }
}
