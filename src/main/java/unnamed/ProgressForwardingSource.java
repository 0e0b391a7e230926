package unnamed;

import com.alvalio.myvl.functions.history.resimage.ProgressAppGlideModule;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Passes reads through to the response body's source and reports the running total to the body's
 * progress receiver after each read.
 */
public class ProgressForwardingSource extends ForwardingSource {
    public final ProgressAppGlideModule.ProgressResponseBody body;
    public long totalBytesRead;

    public ProgressForwardingSource(ProgressAppGlideModule.ProgressResponseBody body, Source delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        long contentLength = body.contentLength();
        // At the end of the stream the whole body has been read.
        if (bytesRead == -1) {
            totalBytesRead = contentLength;
        } else {
            totalBytesRead += bytesRead;
        }
        body.progressSource.update(body.url, totalBytesRead, contentLength);
        return bytesRead;
    }
}
