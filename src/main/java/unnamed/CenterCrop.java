/*
 * A Glide bitmap transformation that center-crops each bitmap to the requested output size through
 * TransformationUtils.centerCrop, drawing bitmaps from the given pool.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 中心裁剪
 */
public class CenterCrop extends BitmapTransformation {
    /**
     * Fed into the disk cache key digest, so cached results of this transformation are keyed by
     * these fixed bytes.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches the constant hash code and the shared key
        // bytes.
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }
}
