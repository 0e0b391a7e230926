package unnamed;

import java.io.File;

/**
 * 一个包装 {@link File} 的 {@link si}.
 */
public class FileResource implements si {
    public final Object data;

    public FileResource(File data) {
        ye.m(data, "Argument must not be null");
        this.data = data;
    }

    @Override
    public final Object a() {
        return data;
    }

    @Override
    public Class f() {
        return data.getClass();
    }

    /**
     * Nothing to release, since only the File reference is held.
     */
    @Override
    public void b() {
        /* no-op */
    }

    @Override
    public final int d() {
        // Always 1, whatever the file length.
        return 1;
    }
}
