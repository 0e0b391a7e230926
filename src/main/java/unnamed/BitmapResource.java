package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

/**
 * A Resource wrapping an {@link android.graphics.Bitmap}
 */
public class BitmapResource implements Resource, Initializable {
	public final Bitmap bitmap;
	public final BitmapPool bitmapPool;

    @Override
    public Object get() {
        return bitmap;
    }

    /**
	 * Wraps the given {@link Bitmap}.
	 * @param bitmap A non-null Bitmap.
	 * @param bitmapPool A non-null {@link BitmapPool}.
	 */
	public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
		// Each argument is checked before it is stored, so a null fails at construction.
		Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
		this.bitmap = bitmap;
		Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
		this.bitmapPool = bitmapPool;
	}

    /**
     * Returns a new {@link BitmapResource} wrapping the given {@link Bitmap} if the Bitmap
     * is non-null or null if the given Bitmap is null.
     *
     * @param bitmap     A Bitmap.
     * @param bitmapPool A non-null {@link BitmapPool}.
     */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        } else {
            return new BitmapResource(bitmap, bitmapPool);
        }
    }

    @Override
	public void recycle() {
		// Hands the bitmap back to the pool; get() still returns the same object afterwards.
		bitmapPool.put(bitmap);
    }

    @Override
    public void initialize() {
        bitmap.prepareToDraw();
    }

    @Override
    public int getSize() {
        // Size comes from the wrapped bitmap on every call, not from a stored value.
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
	public Class<Bitmap> getResourceClass() {
		return Bitmap.class;
	}
}
