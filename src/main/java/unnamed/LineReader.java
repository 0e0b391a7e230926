/*
 * Reads text lines from a byte stream through its own 8192-byte buffer. A line ends at a '\n'
 * byte, one '\r' just before it is dropped, and the bytes are decoded with the given charset,
 * which must equal CharsetHolder.supportedCharset. position and end mark the unread bytes of the
 * buffer. readLine and close lock on the wrapped stream, and a null buffer marks the reader as
 * closed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public byte[] buffer;
    public final Charset charset;
    public int end;
    public final InputStream inputStream;
    public int position;

    public LineReader(InputStream inputStream, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        } else if (charset.equals(CharsetHolder.supportedCharset)) {
            this.inputStream = inputStream;
            this.charset = charset;
            this.buffer = new byte[8192];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    @Override
    public void close() throws IOException {
        // Closing twice is allowed: the second call finds the buffer null and does nothing.
        synchronized (this.inputStream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }

    public final void fillBuffer() throws IOException {
        final int read = this.inputStream.read(this.buffer, 0, this.buffer.length);
        // End of stream is thrown as EOFException, so readLine never returns null, and a last line
        // with no '\n' ends in this exception too.
        if (read != -1) {
            this.position = 0;
            this.end = read;
        } else {
            throw new EOFException();
        }
    }

    public String readLine() throws IOException {
        synchronized (this.inputStream) {
            if (this.buffer != null) {
                if (this.position >= this.end) {
                    fillBuffer();
                }
                // 10 is '\n', 13 is '\r'
                for (int i = this.position; i != this.end; i++) {
                    if (this.buffer[i] == 10) {
                        int lineEnd = i;
                        // This '\r' check only looks inside the current chunk; a '\r' left at the
                        // end of an earlier chunk is handled by the toString below.
                        if (i != this.position && this.buffer[i - 1] == 13) {
                            lineEnd = i - 1;
                        }
                        String str = new String(this.buffer, this.position, lineEnd - this.position, this.charset.name());
                        this.position = i + 1;
                        return str;
                    }
                }
                // Used when the line runs past the buffered bytes. It starts sized for the rest of
                // the buffer plus 80 bytes, and drops one trailing '\r' when decoded.
                ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream((this.end - this.position) + 80) {
                    @Override
                    public String toString() {
                        int length;
                        if (this.count <= 0 || this.buf[this.count - 1] != 13) {
                            length = this.count;
                        } else {
                            length = this.count - 1;
                        }
                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    lineBuffer.write(this.buffer, this.position, this.end - this.position);
                    // Marks the buffer empty before refilling, so if fillBuffer throws, the next
                    // readLine refills instead of returning the bytes already copied.
                    this.end = -1;
                    fillBuffer();
                    for (int i = this.position; i != this.end; i++) {
                        if (this.buffer[i] == 10) {
                            if (i != this.position) {
                                lineBuffer.write(this.buffer, this.position, i - this.position);
                            }
                            this.position = i + 1;
                            return lineBuffer.toString();
                        }
                    }
                }
            }
            throw new IOException("LineReader is closed");
        }
    }
}
