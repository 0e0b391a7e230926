/*
 * Glide model loader that turns a string into a Uri and passes it to a Uri loader for the same
 * data type. Empty strings load nothing. Strings that start with '/' or that have no scheme become
 * file Uris, and all other strings are parsed as given. handles accepts every string, so the real
 * filter is delegate.handles in buildLoadData. Three factories create the loader for InputStream,
 * ParcelFileDescriptor and AssetFileDescriptor by asking MultiModelLoaderFactory for the matching
 * Uri loader.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class StringUriLoader<Data> implements ModelLoader<String, Data> {
  public final ModelLoader<Uri, Data> delegate;

  public StringUriLoader(ModelLoader<Uri, Data> uriDataResponse) {
    this.delegate = uriDataResponse;
  }

  @Override
  public LoadData<Data> buildLoadData(String model, int width, int height, Options options) {
    Uri uri;
    if (TextUtils.isEmpty(model)) {
      uri = null;
    } else if (model.charAt(0) == '/') {
      // An absolute path such as "/sdcard/a.png" becomes a file Uri without parsing.
      uri = Uri.fromFile(new File(model));
    } else {
      uri = Uri.parse(model);
      // A plain path without scheme is treated as a file
      if (uri.getScheme() == null) {
        uri = Uri.fromFile(new File(model));
      }
    }
    // A null result means this loader has nothing to load for the model: the string was empty or
    // the delegate does not accept the Uri.
    return uri == null || !delegate.handles(uri) ? null : delegate.buildLoadData(uri, width, height, options);
  }

  @Override
  public boolean handles(String model) {
    // Every string is accepted here; unsupported ones are turned away in buildLoadData.
    return true;
  }

  public static class StreamFactory implements Mapper<String, InputStream> {
    @Override
    public ModelLoader<String, InputStream> map(MultiModelLoaderFactory request) {
      return new StringUriLoader<>(request.build(Uri.class, InputStream.class));
    }

    @Override
    public void reset() {
      // Do nothing.
    }
  }

  public static class ParcelFileDescriptorFactory
      implements Mapper<String, ParcelFileDescriptor> {
    @Override
    public ModelLoader<String, ParcelFileDescriptor> map(MultiModelLoaderFactory request) {
      return new StringUriLoader<>(request.build(Uri.class, ParcelFileDescriptor.class));
    }

    @Override
    public void reset() {
      // Do nothing.
    }
  }

  public static final class AssetFileDescriptorFactory implements Mapper<String, AssetFileDescriptor> {

    @Override
    public ModelLoader<String, AssetFileDescriptor> map(MultiModelLoaderFactory request) {
      return new StringUriLoader<>(request.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void reset() {
      // Do nothing.
    }
  }
}
