/*
 * Adapts a Bitmap resource into a BitmapDrawable resource. Each get call builds a new
 * BitmapDrawable over the bitmap that the wrapped resource returns. Size, recycling and
 * initialization pass straight through to the wrapped resource. wrap returns null for a null
 * bitmap resource instead of failing the constructor's null check.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class BitmapDrawableResource implements Resource<BitmapDrawable>,
    Initializable {
  public final Resources resources;
  public final Resource<Bitmap> resource;

  public BitmapDrawableResource(Resources resources,
                                Resource<Bitmap> bitmapResource) {
    Preconditions.checkNotNull(resources, "Argument must not be null");
    this.resources = resources;
    Preconditions.checkNotNull(bitmapResource, "Argument must not be null");
    this.resource = bitmapResource;
  }

  public static Resource<BitmapDrawable> wrap(Resources resources, Resource<Bitmap> bitmapResource) {
    if (bitmapResource == null) return null;
    else return new BitmapDrawableResource(resources, bitmapResource);
  }

  @Override
  public Class<BitmapDrawable> getResourceClass() {
    return BitmapDrawable.class;
  }

  @Override
  public BitmapDrawable get() {
    // A new drawable is made on every call, and each one wraps whatever Bitmap the wrapped
    // resource returns at that moment.
    return new BitmapDrawable(resources, resource.get());
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  public void recycle() {
    resource.recycle();
  }

  @Override
  public void initialize() {
    // The call is passed on only when the wrapped resource implements Initializable; otherwise
    // nothing happens.
    if (resource instanceof Initializable) {
      ((Initializable) resource).initialize();
    }
  }
}
