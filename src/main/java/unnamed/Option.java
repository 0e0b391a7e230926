package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;
import com.bumptech.glide.util.Preconditions;

/** A keyed option with a default value; options are equal when their keys are equal. */
public final class Option<T> {

    /**
     * Updates a message digest with a key's bytes and value.
     */
    public interface KeyUpdater<T> {

        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    public static final KeyUpdater<Object> EMPTY_UPDATER = new KeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    public final T value;
    public final KeyUpdater<T> updater;
    public final String key;

    /**
     * Volatile so a value written by one thread is seen by others without locking.
     */
    public volatile byte[] cachedKeyBytes;

    /**
     * Returns an option with the given key and default value that does not update digests.
     */
    public static <T> Option<T> of(String key, T value) {
        return new Option<>(key, value, Option.<T>empty());
    }

    @SuppressWarnings("unchecked")
    private static <T> KeyUpdater<T> empty() {
        // The unchecked cast holds because EMPTY_UPDATER never reads its value argument.
        return (KeyUpdater<T>) EMPTY_UPDATER;
    }

    /**
     * The key must be non-null and non-empty, and it alone decides equality and the hash. The
     * default value and updater are ignored.
     */
    public Option(String key, T defaultValue, KeyUpdater<T> controller) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = defaultValue;
        Preconditions.checkNotNull(controller, "Argument must not be null");
        this.updater = controller;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Two options with the same key and different defaults or updaters count as equal.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" +
                "key='" + key + '\'' +
                '}';
    }

}
