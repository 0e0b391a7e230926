package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.Charsets;
import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.BufferedSource;

/**
 * A one-shot stream with the response body. It is the caller's responsibility to close it.
 */
public abstract class ResponseBody implements Closeable {

	public static final Companion Companion = new Companion(null);

	/**
	 * Returns the Content-Type header for this body, or null if it is unset.
	 */
	public abstract MediaType contentType();
	
	
	public abstract BufferedSource source();
	
	/**
	 * Returns the number of bytes in the body.
	 */
	public abstract long contentLength();
	
	/**
	 * Returns the response as a string decoded with the charset of the response body. If the response
	 * does not have a usable charset, UTF-8 is assumed. A Byte Order Mark, if present, decides the
	 * charset. The source is closed afterwards.
	 */
	public final String string() throws IOException {
		BufferedSource source = source();
		String content;
		
		try {
			MediaType contentType = this.contentType();
			Charset charset;
			if (contentType != null) {
				// UTF-8 is used when there is no content type, no charset, or a charset name the
				// platform rejects.
				charset = Charsets.UTF_8;
				try {
					if (contentType.charset() != null) {
						charset = contentType.charset();
					}
				} catch (IllegalArgumentException ignored) {
				}
				if (charset == null) {
					charset = Charsets.UTF_8;
				}
			} else {
				charset = Charsets.UTF_8;
			}
			// A byte order mark, if present, overrides the declared charset.
			content = source.readString(Util.bomAwareCharset(source, charset));
		} catch (Throwable e) {
			try {
				// The source is closed even on failure, and the original error is rethrown.
				throw e;
			} finally {
				AppUtils.closeSuppressed(source, e);
			}
		}
		// Also closed on success, so callers need not close it after string().
		AppUtils.closeSuppressed(source, null);
		return content;
	}
	
	@Override
	public void close() {
		Util.closeQuietly(this.source());
	}
	
	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
		}
		
	}
}
