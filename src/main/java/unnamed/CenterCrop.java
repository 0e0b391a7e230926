package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * 中心裁剪
 */
public class CenterCrop extends el {
    /**
     * Digest key for this transformation; with equals and the constant hashCode, every instance
     * counts as the same transformation.
     */
    public static final byte[] b = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(yg.a);

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(b);
    }

    @Override
    public Bitmap c(aj pool, Bitmap toTransform, int outWidth, int outHeight) {
        return ul.b(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }
}
