package unnamed;

/**
 * A resource interface that wraps a particular type.
 *
 * @param <Z> The type of data returned by this resource.
 */
public interface Resource<Z> {
  /** Returns {@link Class} of the wrapped resource (for example {@code Bitmap}). */
  Class<Z> getResourceClass();

  /** Returns the wrapped resource (for example a {@link android.graphics.Bitmap}). */
  Z get();

  /** Returns the size in bytes of the wrapped resource. */
  int getSize();

  /**
   * Cleans up and recycles internal resources.
   */
  void recycle();
}
