/*
 * Glide model loader that fetches a GlideUrl as an InputStream through an OkHttp Call.Factory,
 * handing each request to an HttpStreamFetcher keyed by the url itself. The nested Factory builds
 * these loaders. Every Factory made with no argument uses one lazily created OkHttpClient.
 */
package unnamed;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * A simple model loader for fetching data from a url.
 */
public class StreamUrlLoader
    implements ModelLoader<GlideUrl, InputStream> {
  public final Call.Factory factory;

  public StreamUrlLoader(Call.Factory factory) {
    this.factory = factory;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height,
      Options options) {
    return new ModelLoader.LoadData<>(url, new HttpStreamFetcher(factory, url));
  }

  @Override
  public boolean handles(GlideUrl url) {
    // Every GlideUrl is accepted, so this loader never declines a model.
    return true;
  }

  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

    /**
     * volatile lets the double-checked creation below publish a fully built client to other
     * threads.
     */
    public static volatile Call.Factory sharedFactory;
    public final Call.Factory factory;

    public Factory() {
      // The unlocked check skips the lock once the client exists. The second check inside the lock
      // stops two threads that both saw null from each making a client.
      if (sharedFactory == null) {
        synchronized (Factory.class) {
          if (sharedFactory == null) {
            sharedFactory = new OkHttpClient();
          }
        }
      }
      this.factory = sharedFactory;
    }

    /**
     * Creates a Factory that runs requests using the given factory.
     *
     * @param factory The factory to use.
     */
    public Factory(Call.Factory factory) {
      // Uses the caller's factory and leaves sharedFactory untouched.
      this.factory = factory;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new StreamUrlLoader(factory);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
