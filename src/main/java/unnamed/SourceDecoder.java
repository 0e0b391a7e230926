package unnamed;

import java.io.IOException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes a source of type {@code T} into a resource of type {@code Z}.
 *
 * @param <T> The type of the source
 * @param <Z> The type of the decoded resource
 */
public interface SourceDecoder<T, Z> {
    /**
     * Returns whether this decoder handles the given source.
     *
     * @param source  The source of the resource.
     * @param options Options for decoding.
     */
    boolean handles(T source, Options options) throws IOException;

    /**
     * Decodes the given source at the given size.
     *
     * @param source  The data to decode from.
     * @param width   The requested width.
     * @param height  The requested height.
     * @param options Options for decoding.
     */
    Resource<Z> decode(T source, int width, int height, Options options);

}
