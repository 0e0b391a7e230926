package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * A {@link DataFetcher} that fetches an {@link InputStream} from a URL.
 */
public class HttpStreamFetcher implements DataFetcher<InputStream>, Callback {
  public final Call.a callFactory;
  public final GlideUrl model;
  public InputStream stream;
  public ResponseBody responseBody;
  public DataFetcher.a<? super InputStream> callback;
  public volatile Call call;

  public HttpStreamFetcher(Call.a callFactory, GlideUrl model) {
    this.callFactory = callFactory;
    this.model = model;
  }

  @Override
  public void d(Priority priority, final DataFetcher.a<? super InputStream> callback) {
    HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
    requestBuilder.url(model.d());
    // Every header from the model's header map is copied onto the request.
    for (Map.Entry<String, String> headerEntry : model.b.a().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.headers.add(key, headerEntry.getValue());
    }

    HttpRequest request = requestBuilder.build();

    // Stored before the call is created and handed this object, because the response handler reads
    // it.
    this.callback = callback;

    call = callFactory.a(request);
    call.C(this);
  }

  public void e(Call call, Response response) {
    responseBody = response.h;
    int code = response.e;
    // Any code from 200 to 299 streams the body. Other codes reach the callback as an
    // HttpException built from d and e.
    if (200 <= code && code <= 299) {
      Preconditions.m(responseBody, "Argument must not be null");
      long contentLength = responseBody.contentLength();
      // The body source is wrapped together with the reported content length.
      stream = new ContentLengthInputStream(responseBody.source().S(), contentLength);
      callback.f(stream);
    } else {
      callback.e(new HttpException(response.d, response.e));
    }
  }

  /**
   * Closes the stream before the body. An IOException from the stream is ignored, so the body is
   * still closed.
   */
  @Override
  public void b() {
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
    callback = null;
  }

  @Override
  public void cancel() {
    // Copied into a local because call is volatile. A cancel before d has run finds null and does
    // nothing.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
  }

  @Override
  public Class<InputStream> a() {
    return InputStream.class;
  }

  @Override
  public DataSource c() {
    return DataSource.REMOTE;
  }
}
