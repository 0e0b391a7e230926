/*
 * Wraps a non-null File as a Glide Resource: get returns it, its runtime class is reported,
 * recycling does nothing and its size counts as 1.
 */
package unnamed;

import java.io.File;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * 一个包装 {@link File} 的 {@link si}.
 */
public class FileResource implements Resource {
    public final Object data;

    public FileResource(File data) {
        Preconditions.checkNotNull(data, "Argument must not be null");
        this.data = data;
    }

    @Override
    public final Object get() {
        return data;
    }

    @Override
    public Class getResourceClass() {
        return data.getClass();
    }

    @Override
    public void recycle() {
        /* no-op */
    }

    @Override
    public final int getSize() {
        // The size is fixed at 1, whatever the file's length.
        return 1;
    }
}
