package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A generic {@link ModelLoader} for converting a {@link Uri} of some type into a concrete
 * data type, using a {@link DataFetcher}.
 *
 * @param <Data> The type of data that will be obtained for the {@link Uri}.
 */
public class DataUriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Only file, android.resource and content URIs are accepted. The set is unmodifiable, so it can
   * be shared as a static.
   */
  public static final Set<String> HANDLED_SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("file", "android.resource", "content")));

  public final DataOpener<Data> opener;

  public DataUriLoader(DataOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height,
      Options options) {
    // The URI is wrapped as the cache key. The kind of fetcher comes from the opener given at
    // construction.
    return new ModelLoader.LoadData<>(new ObjectKey(uri), opener.open(uri));
  }

  @Override
  public boolean handles(Uri uri) {
    // Scheme matching is exact and case-sensitive. A URI without a scheme gives null, which the
    // set does not contain, so it is rejected.
    return HANDLED_SCHEMES.contains(uri.getScheme());
  }

  /**
   * An opener that obtains a {@link DataFetcher} for a {@link android.net.Uri}.
   *
   * @param <Data> The type of data that will be loaded for a given {@link Uri}.
   */
  public interface DataOpener<Data> {
    /**
     * Returns a new fetcher for the URI on each load request.
     */
    DataFetcher<Data> open(Uri uri);
  }

  /** Handles resolving {@link android.os.ParcelFileDescriptor} for {@link Uri}s. */
  public static class ParcelFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
          DataOpener<ParcelFileDescriptor> {
    public final ContentResolver contentResolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> open(Uri uri) {
      // Each open builds a fresh fetcher bound to this content resolver.
      return new FileDescriptorLocalUriFetcher(contentResolver, uri);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // The factory is its own opener, so every loader it builds shares this content resolver.
      return new DataUriLoader<>(this);
    }
  }

  /** Handles resolving {@link InputStream}s for Uris. */
  public static class InputStreamFactory
      implements ModelLoaderFactory<Uri, InputStream>, DataOpener<InputStream> {
    public final ContentResolver contentResolver;

    public InputStreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher<InputStream> open(Uri uri) {
      // Each open builds a fresh stream fetcher bound to this content resolver.
      return new StreamLocalUriFetcher(contentResolver, uri);
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new DataUriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }


  /**
   * Same pattern as the factories above, yielding asset file descriptors.
   */
  public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
          DataOpener<AssetFileDescriptor> {

    public final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
      // Passes itself as the opener, as the other factories do.
      return new DataUriLoader<>(this);
    }

    @Override
    public DataFetcher<AssetFileDescriptor> open(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
    }
  }
}
