/*
 * Gives Glide its own OkHttp client so that image downloads can report how far they have read.
 * registerComponents wraps each response body in ProgressResponseBody, whose source passes reads
 * through ProgressForwardingSource. Each body carries a ProgressDispatcher, which looks up a
 * listener stored under the request URL string in a static map shared by every dispatcher. The
 * dispatcher posts updates to the main thread only when progress crosses a granularity step, on
 * the first update, or on completion. A listener must be placed in that map before the download
 * starts to receive anything, and its entry is removed when the read completes.
 */
package com.alvalio.myvl.functions.history.resimage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.module.AppGlideModule;
import okio.BufferedSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import unnamed.ProgressForwardingSource;
import unnamed.ProgressRunnable;
import com.bumptech.glide.Registry;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.ServerRewriteInterceptor;
import unnamed.StreamUrlLoader;
import okio.Okio;

@com.bumptech.glide.annotation.GlideModule
public class ProgressAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws java.io.IOException {
                Request request = chain.request();
                // The request proceeds first, so the body being wrapped is the one the rest of the
                // chain returns. A new dispatcher is made per request, but its maps are static and
                // therefore shared.
                Response response = chain.proceed(request);
                ProgressDispatcher progressDispatcher = new ProgressDispatcher();
                return response.newBuilder().body(new ProgressResponseBody(request.url(), response.body(), progressDispatcher)).build();
            }
        };

        // Interceptors added first run outermost in OkHttp. The progress key therefore comes from
        // the request before ServerRewriteInterceptor sees it.
        builder.addInterceptor(interceptor).addInterceptor(new ServerRewriteInterceptor());
        // Makes Glide fetch every GlideUrl through StreamUrlLoader using this client.
        registry.replace(GlideUrl.class, InputStream.class, new StreamUrlLoader.Factory(builder.build()));
    }

    /**
     * Receiver of the progress of a response body.
     */
    public interface ProgressSource {
        void update(HttpUrl url, long bytesRead, long contentLength);
    }

    public static class ProgressDispatcher implements ProgressSource {

        /**
         * Keyed by the full URL string and shared by every dispatcher.
         */
        public static final Map<String, ProgressListener> listeners = new HashMap<>();
        /**
         * Holds the last bytesRead reported per URL, which is compared against to detect a step
         * change.
         */
        public static final Map<String, Long> totalBytes = new HashMap<>();

        public final Handler handler;

        public ProgressDispatcher() {
            // Uses the main looper, so listener callbacks run on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void update(HttpUrl url, long bytesRead, long contentLength) {
            String key = url.toString();
            ProgressListener listener = listeners.get(key);
            if (listener == null) {
                return;
            }
            // put returns the previous value, so null marks the first update for this URL.
            Long lastRead = totalBytes.put(key, bytesRead);
            float granularity = listener.getGranularityPercentage();
            // Example with granularity 10 and length 1000: a previous read of 150 gives step 1 and
            // a current read of 210 gives step 2. The steps differ, so the update is reported.
            // Zero granularity reports every update.
            boolean moved = granularity == 0 || lastRead == null || contentLength <= bytesRead
                    || (long) (100f * lastRead / contentLength / granularity)
                    != (long) (100f * bytesRead / contentLength / granularity);
            // This condition also holds when the length is -1 (unknown). In that case the listener
            // is dropped after the first update.
            if (contentLength <= bytesRead) {
                listeners.remove(key);
                totalBytes.remove(key);
            }
            if (moved) {
                // The listener was fetched before it was removed from the map, so the final update
                // is still delivered.
                handler.post(new ProgressRunnable(this, listener, bytesRead, contentLength));
            }
        }

    }

    /**
     * A progress listener.
     */
    public interface ProgressListener {

        /**
         * The progress is updated.
         *
         * @param bytesRead     number of bytes read
         * @param contentLength content length
         */
        void update(long bytesRead, long contentLength);

        /**
         * Get granularity percentage.
         *
         * @return the granularity percentage
         */
        float getGranularityPercentage();

    }

    /**
     * A response body that wraps another one to follow its read progress.
     */
    public static class ProgressResponseBody extends ResponseBody {

        public final HttpUrl url;
        public final ResponseBody responseBody;
        public final ProgressSource progressSource;

        public BufferedSource bufferedSource;

        /**
         * Create a new response body.
         *
         * @param url            url of the request
         * @param responseBody   original response body which we want to know progression on
         * @param progressSource receiver of the progress
         */
        public ProgressResponseBody(HttpUrl url,
                                    ResponseBody responseBody,
                                    ProgressSource progressSource) {
            this.url = url;
            this.responseBody = responseBody;
            this.progressSource = progressSource;
        }

        @Override
        public long contentLength() {
            // Delegates to the wrapped body, which may return -1 if the length is unknown.
            return responseBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public BufferedSource source() {
            // Built once and reused, so repeated calls to source() share one buffer and one read
            // position.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(
                        new ProgressForwardingSource(this, responseBody.source()));
            }

            return bufferedSource;
        }

    }
}
