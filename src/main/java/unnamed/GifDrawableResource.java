package unnamed;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> implements Initializable {

    public GifDrawableResource(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    // byte size of the resource
    @Override
    public int getSize() {
        return drawable.getSize();
    }

    // stops the drawable and releases its frames
    @Override
    public void recycle() {
        drawable.stop();
        // The drawable is stopped before its frames are released.
        drawable.recycle();
    }

    // prepares the drawable's bitmap for drawing
    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }

    // resource type
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }
}
