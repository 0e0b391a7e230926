/*
 * A Glide model loader that turns a MediaStore content Uri into a File on the device.
 * ContentUriFactory creates the loader, and buildLoadData keys each load by the Uri and hands it
 * to MediaStoreFileFetcher. The fetcher looks up the file path in the content resolver and reports
 * either a File or a FileNotFoundException. The fetcher reports its source as LOCAL, so under
 * DiskCacheStrategy.ALL a transformed decode of the file can be written to the disk cache.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public final class MediaStoreFileLoaderFactory implements ModelLoader {
    public final Context context;

    public static final class ContentUriFactory implements ModelLoaderFactory<Uri, File> {
        public final Context context;

        public ContentUriFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreFileLoaderFactory(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public MediaStoreFileLoaderFactory(Context context) {
        this.context = context;
    }


    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The cache key depends only on the Uri; this loader ignores width, height and options.
        return new ModelLoader.LoadData<>(
            new ObjectKey(uri),
            new MediaStoreFileFetcher(context, uri));
    }

    @Override
    public boolean handles(Object model) {
        return MediaStoreUtil.isMediaStoreUri((Uri) model);
    }

    public static class MediaStoreFileFetcher implements DataFetcher<File> {
        /**
         * Only the DATA column is requested, since it holds the file-system path.
         */
        public static final String[] PROJECTION = new String[]{MediaStore.MediaColumns.DATA};

        public final Context context;
        public final Uri uri;

        public MediaStoreFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super File> callback) {
            // A null cursor, or one with no rows, leaves filePath null, and that is reported as a
            // failure below.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            String filePath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    // The cursor is closed even when getColumnIndexOrThrow throws. That exception
                    // leaves loadData directly and does not go through onLoadFailed.
                    cursor.close();
                }
            }

            // A null path and an empty path both end up in onLoadFailed.
            if (TextUtils.isEmpty(filePath)) {
                callback.onLoadFailed(new FileNotFoundException(TextBuilderUtils.newBuilder("Failed to find file path for: ").append(uri).toString()));
            } else {
                callback.onDataReady(new File(filePath));
            }
        }

        /**
         * There is nothing to release or abort, because the cursor is already closed by the time
         * loadData returns.
         */
        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<File> getDataClass() {
            return File.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
