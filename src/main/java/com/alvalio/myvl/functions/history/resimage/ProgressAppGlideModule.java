package com.alvalio.myvl.functions.history.resimage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppGlideModule;
import unnamed.BufferedSource;
import unnamed.Glide;
import unnamed.GlideUrl;
import unnamed.HttpUrl;
import unnamed.Interceptor;
import unnamed.MediaType;
import unnamed.OkHttpClient;
import unnamed.ProgressForwardingSource;
import unnamed.Registry;
import unnamed.Request;
import unnamed.Response;
import unnamed.ResponseBody;
import unnamed.StreamUrlLoader;
import unnamed.Api;

public class ProgressAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every response through this client gets its body wrapped so reads can be followed.
        // Status and headers are kept by newBuilder.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // Each response gets a new dispatcher, but it shares the static maps with all
                // other dispatchers.
                ProgressDispatcher progressDispatcher = new ProgressDispatcher();
                return response.newBuilder().body(new ProgressResponseBody(request.url, response.body, progressDispatcher)).build();
            }
        };

        builder.interceptors.add(interceptor);
        // Image loads by GlideUrl go through the client built here, so the interceptor sees them.
        registry.register(GlideUrl.class, InputStream.class, new StreamUrlLoader.Factory(new OkHttpClient(builder)));
    }

    /**
     * Receiver of the progress of a response body.
     */
    public interface ProgressSource {
    }

    public static class ProgressDispatcher implements ProgressSource {

        /**
         * Static, so there is one listener and one total per key across all dispatchers and
         * requests.
         */
        public static final Map<String, ProgressListener> listeners = new HashMap<>();
        public static final Map<String, Long> totalBytes = new HashMap<>();

        public final Handler handler;

        public ProgressDispatcher() {
            // Bound to the main looper, so anything posted through it runs on the UI thread.
            handler = new Handler(Looper.getMainLooper());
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

        /**
         * Created on the first source() call and reused, so repeated calls read from one buffer. A
         * second buffer would miss bytes the first had already pulled.
         */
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
            // Length and type come straight from the wrapped body. Wrapping changes only how bytes
            // are read.
            return responseBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Api.bufferSource(
                        new ProgressForwardingSource(this, responseBody.source()));
            }

            return bufferedSource;
        }

    }
}
