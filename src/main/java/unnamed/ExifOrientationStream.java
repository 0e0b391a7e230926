/*
 * Input stream wrapper that inserts a fixed byte sequence into the data it passes on. The first
 * two bytes come from the wrapped stream. Then the EXIF_HEADER bytes and one orientation byte are
 * served from memory without advancing the wrapped stream, and every later byte is read through
 * again. The position field counts bytes handed out and picks which source the next read uses, so
 * mark and reset are refused.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationStream extends FilterInputStream {
    public static final byte[] EXIF_HEADER = new byte[]{(byte) -1, (byte) -31, (byte) 0, (byte) 28, (byte) 69, (byte) 120, (byte) 105, (byte) 102, (byte) 0, (byte) 0, (byte) 77, (byte) 77, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 8, (byte) 0, (byte) 1, (byte) 1, (byte) 18, (byte) 0, (byte) 2, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0};
    public static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;
    /**
     * Index of the orientation byte in the output: two passed-through bytes plus the header
     * length.
     */
    public static final int headerEnd = (EXIF_HEADER_LENGTH + 2);
    public final byte orientation;
    public int position;

    public ExifOrientationStream(InputStream inputStream, int orientation) {
        super(inputStream);
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    public boolean markSupported() {
        return false;
    }

    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    public void reset() {
        throw new UnsupportedOperationException();
    }

    public int read() throws IOException {
        int skip;
        if (this.position < 2 || this.position > headerEnd) {
            skip = super.read();
        } else if (this.position != headerEnd) {
            skip = EXIF_HEADER[this.position - 2] & 255;
        } else {
            skip = this.orientation;
        }
        if (skip != -1) {
            this.position++;
        }
        return skip;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count;
        if (this.position > headerEnd) {
            count = super.read(buffer, offset, length);
        } else if (this.position == headerEnd) {
            buffer[offset] = this.orientation;
            count = 1;
        } else if (this.position < 2) {
            // Before the inserted bytes, only the missing part of the first two is read, so this
            // read stops where the header starts.
            count = super.read(buffer, offset, 2 - this.position);
        } else {
            count = Math.min(headerEnd - this.position, length);
            System.arraycopy(EXIF_HEADER, this.position - 2, buffer, offset, count);
        }
        if (count > 0) {
            this.position += count;
        }
        return count;
    }

    public long skip(long byteCount) throws IOException {
        long skip = super.skip(byteCount);
        if (skip > 0) {
            this.position = (int) (((long) this.position) + skip);
        }
        return skip;
    }
}
