/*
 * Fetches an InputStream for a GlideUrl over OkHttp without blocking the caller. loadData builds a
 * Request from the URL and every header in the model, stores the Glide callback, then enqueues the
 * call with this object as the OkHttp Callback. onResponse hands a length-aware stream to the
 * callback for 2xx codes and an HttpException otherwise, while onFailure forwards the IOException.
 * cleanup closes whatever the response opened and drops the callback, and cancel stops the pending
 * call. loadData must run first, because both response paths read the stored callback.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A {@link DataFetcher} that fetches an {@link InputStream} from a URL.
 */
public class HttpStreamFetcher implements DataFetcher<InputStream>, Callback {
  public final Call.Factory callFactory;
  public final GlideUrl model;
  public InputStream stream;
  public ResponseBody responseBody;
  public DataFetcher.DataCallback<? super InputStream> callback;
  /**
   * Volatile so that cancel, which may run on another thread, sees the call assigned in loadData.
   */
  public volatile Call call;

  public HttpStreamFetcher(Call.Factory callFactory, GlideUrl model) {
    this.callFactory = callFactory;
    this.model = model;
  }

  @Override
  public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(model.toStringUrl());
    for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.addHeader(key, headerEntry.getValue());
    }

    Request request = requestBuilder.build();

    // Stored before the call is enqueued, since onResponse and onFailure report through this
    // field.
    this.callback = callback;

    call = callFactory.newCall(request);
    call.enqueue(this);
  }

  @Override
  public void onFailure(Call call, IOException e) {
    callback.onLoadFailed(e);
  }

  public void onResponse(Call call, Response response) {
    // Kept in a field even for error codes, so that cleanup can close the body in both branches.
    responseBody = response.body();
    int code = response.code();
    // Any code from 200 to 299 streams the body. Other codes reach the callback as an
    // HttpException built from the message and code.
    if (200 <= code && code <= 299) {
      Preconditions.checkNotNull(responseBody, "Argument must not be null");
      long contentLength = responseBody.contentLength();
      // The wrapper gets the raw body stream together with the length the response declares.
      stream = ContentLengthInputStream.obtain(responseBody.source().inputStream(), contentLength);
      callback.onDataReady(stream);
    } else {
      callback.onLoadFailed(new HttpException(response.message(), response.code()));
    }
  }

  @Override
  public void cleanup() {
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
      // Ignored
    }
    if (responseBody != null) {
      responseBody.close();
    }
    // Nulled after the stream and body are closed, so this fetcher no longer holds the Glide
    // callback.
    callback = null;
  }

  @Override
  public void cancel() {
    // Copied into a local because call is volatile. A cancel before loadData has run finds null and does
    // nothing.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public DataSource getDataSource() {
    // REMOTE tells Glide that this data came from the network.
    return DataSource.REMOTE;
  }
}
