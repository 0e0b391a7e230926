package unnamed;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    public final IndexedMap<Option<?>, Object> values = new OptionValueMap();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Each entry adds its key bytes and then its value to the digest, in the map's index
        // order.
        for (int i = 0; i < values.size; i++) {
            Option key = values.keyAt(i);
            Object value = values.valueAt(i);

            // The key is encoded once, cached on the Option, and reused for later digests.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CacheKey.CHARSET);
            }
            key.updater.update(key.keyBytes, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // indexOfKey tells a stored null apart from an absent option. Only an absent option falls
        // back to the default.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.defaultValue;
    }

    public void putAll(Options other) {
        values.putAllFrom(other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Equality and hash depend only on the stored values.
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
