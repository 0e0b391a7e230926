package unnamed;

import java.nio.charset.Charset;

/**
 * The one charset LineReader reads (the US-ASCII constant of Glide's disk LRU cache, which is not
 * public).
 */
public final class CharsetHolder {
    public static final Charset supportedCharset = Charset.forName("US-ASCII");
}
