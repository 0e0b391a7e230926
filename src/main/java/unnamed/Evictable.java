package unnamed;

/**
 * A pooled key that can be handed back to its pool once the map no longer needs it (Glide's
 * Poolable, which is not public).
 */
public interface Evictable {
    void release();
}
