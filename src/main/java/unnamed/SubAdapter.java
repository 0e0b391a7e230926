package unnamed;

/**
 * What a SubAdapterProvider hands out; nothing is asked of it.
 */
public interface SubAdapter {
}
