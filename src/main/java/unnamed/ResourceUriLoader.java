/*
 * Decodes an android.resource Uri into a Bitmap in two steps. The ResourceDrawableDecoder first
 * loads the Drawable, then DrawableToBitmapConverter renders it at the requested size using the
 * BitmapPool. handles limits this to the android.resource scheme.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

/**
 * Converts a resource {@link Uri} to a {@link Bitmap}.
 */
public class ResourceUriLoader
    implements ResourceDecoder<Uri, Bitmap> {
  public final ResourceDrawableDecoder
      resourceManager;
  public final BitmapPool bitmapPool;

  public ResourceUriLoader(
      ResourceDrawableDecoder resourceManager, BitmapPool bitmapPool) {
    this.resourceManager = resourceManager;
    this.bitmapPool = bitmapPool;
  }

  @Override
  public Resource<Bitmap> decode(Uri uri, int width, int height,
      Options options) {
    Resource<Drawable> drawable = resourceManager.decode(uri, width, height, options);
    // A null drawable means the resource could not be decoded; returning null passes that on
    // instead of converting.
    if (drawable == null) {
      return null;
    }

    return DrawableToBitmapConverter.convert(bitmapPool, drawable.get(), width, height);
  }

  @Override
  public boolean handles(Uri uri, Options options) {
    // Putting the constant first means a Uri with no scheme gives false rather than throwing,
    // since equals(null) is false.
    return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme());
  }
}
