package unnamed;

/**
 * T and Y are passed unchanged to the returned Response type.
 */
public interface Mapper<T, Y> {
    Response<T, Y> map(Request request);
    void reset();
}
