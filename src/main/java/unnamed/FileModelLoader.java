/*
 * Loads the whole contents of any file into a ByteBuffer for the image loading library. The loader
 * accepts every file and builds load data keyed on the file itself. Its fetcher reads the file on
 * the calling thread and reports either the buffer or the read failure to its callback.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * A {@link Response} that loads {@link ByteBuffer}s from {@link File}s.
 */
public class FileModelLoader implements ModelLoader<File, ByteBuffer> {

    @Override
    public boolean handles(File file) {
        return true;
    }

    @Override
    public LoadData<ByteBuffer> buildLoadData(
            File file, int width, int height, Options options) {
        // Width, height and options do not affect the result; the cache key is the file object
        // alone.
        return new LoadData<>(
                new ObjectKey(file), new ByteBufferFetcher(file));
    }

    public static class FileLoaderFactory implements Mapper<File, ByteBuffer> {
        @Override
        public ModelLoader<File, ByteBuffer> map(MultiModelLoaderFactory multiFactory) {
            // Each call gives a new loader; the factory keeps no state, so reset has nothing to
            // clear.
            return new FileModelLoader();
        }

        @Override
        public void reset() {
            // Do nothing.
        }

    }

    public static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {
        public final File file;

        public ByteBufferFetcher(File file) {
            this.file = file;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super ByteBuffer> callback) {
            ByteBuffer result;
            try {
                // On an IOException the failure is logged only when debug logging is enabled for
                // the tag, then passed to onLoadFailed, and the method returns so onDataReady is
                // not also called.
                result = ByteBufferUtil.fromFile(file);
            } catch (IOException e) {
                if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
                    Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                }

                callback.onLoadFailed(e);
                return;
            }

            callback.onDataReady(result);
        }

        @Override
        public void cleanup() {
            // Empty.
        }

        @Override
        public void cancel() {
            // Empty.
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
