package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Resolves a content Uri to a File through the MediaStore DATA column.
 */
public final class MediaStoreFileLoaderFactory implements jk {
    public final Context context;

    public static final class ContentUriFactory implements kk<Uri, File> {
        public final Context context;

        public ContentUriFactory(Context context) {
            this.context = context;
        }

        @Override
        public jk<Uri, File> b(nk multiFactory) {
            return new MediaStoreFileLoaderFactory(context);
        }

        @Override
        public void c() {
            // Do nothing.
        }
    }

    public MediaStoreFileLoaderFactory(Context context) {
        this.context = context;
    }


    @Override
    public jk.a a(Object model, int width, int height, ah options) {
        Uri uri = (Uri) model;
        return new jk.a<>(
            new wo(uri),
            new MediaStoreFileFetcher(context, uri));
    }

    @Override
    public boolean b(Object model) {
        return ye.b0((Uri) model);
    }

    public static class MediaStoreFileFetcher implements hh<File> {
        public static final String[] PROJECTION = new String[]{MediaStore.MediaColumns.DATA};

        public final Context context;
        public final Uri uri;

        public MediaStoreFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void d(eg priority, hh.a<? super File> callback) {
            // The query runs synchronously on the calling thread, so b and cancel have nothing to
            // release or stop.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            String filePath = null;
            // A null cursor, no rows, or a null or empty path all end in FileNotFoundException
            // through the callback.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    // Closed in finally so the cursor is released even when getColumnIndexOrThrow
                    // throws.
                    cursor.close();
                }
            }

            if (TextUtils.isEmpty(filePath)) {
                callback.e(new FileNotFoundException(TextBuilderUtils.newBuilder("Failed to find file path for: ").append(uri).toString()));
            } else {
                callback.f(new File(filePath));
            }
        }

        @Override
        public void b() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<File> a() {
            return File.class;
        }

        @Override
        public tg c() {
            // Reported as local, so DiskCacheStrategy.ALL caches transformed results from it but
            // does not store the original data.
            return tg.LOCAL;
        }
    }
}
