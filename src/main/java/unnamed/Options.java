/*
 * Holds a map of typed options that serves as a cache key. Each entry writes its own bytes into
 * the digest, reads fall back to each option's default, and equality and hashing follow the map's
 * contents.
 */
package unnamed;

import java.security.MessageDigest;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Entries are digested in the map's index order, and each option's updater decides how its
        // value's bytes are written.
        for (int i = 0; i < values.size(); i++) {
            Option key = values.keyAt(i);
            Object value = values.valueAt(i);

            // The key string is encoded to bytes once per Option object and then reused on later
            // digests.
            if (key.cachedKeyBytes == null) {
                key.cachedKeyBytes = key.key.getBytes(Key.CHARSET);
            }
            key.updater.update(key.cachedKeyBytes, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // indexOfKey separates a stored entry from an absent one. A key stored with null returns
        // null, and only a key that is missing falls back to the option's default.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.value;
    }

    public void putAll(Options other) {
        values.putAll(other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return TextBuilderUtils.newBuilder("Options{values=").append(values).append('}').toString();
    }
}
