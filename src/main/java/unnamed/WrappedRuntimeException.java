package unnamed;

/** A RuntimeException wrapping an exception thrown by non-Glide code. */
public final class WrappedRuntimeException extends RuntimeException {
    /**
     * A fixed value keeps the serialized form stable across builds.
     */
    public static final long serialVersionUID = -7530898992688511851L;

    public WrappedRuntimeException(Throwable t) {
        super("Unexpected exception thrown by non-Glide code", t);
    }
}
