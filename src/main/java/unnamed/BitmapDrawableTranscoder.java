/*
 * Turns a decoded Bitmap resource into a BitmapDrawable resource by wrapping it with the Resources
 * given at construction. The transcoder keeps no state beyond those Resources, so one instance can
 * serve any number of loads.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

/**
 * An {@link ResourceTranscoder} that converts a {@link Bitmap} into
 * an {@link BitmapDrawable}.
 */
public class BitmapDrawableTranscoder
    implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    // Failing here keeps a null Resources from surfacing later, when the wrapped drawable is
    // built.
    Preconditions.checkNotNull(resources, "Argument must not be null");
    this.resources = resources;
  }

  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode,
      Options options) {
    // Options are ignored, so every call transcodes the same way whatever the request asked for.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
