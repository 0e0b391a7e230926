/*
 * Buffers writes to a wrapped stream in a byte array borrowed from a Glide ArrayPool, requested at
 * 65536 bytes. Bytes collect in buf until it fills, or until flush or close writes them out. close
 * also returns the array to the pool, and after that the stream can no longer be written to.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class PooledBufferedOutputStream extends OutputStream {
    public final OutputStream out;

    public ArrayPool estimate = null;

    public byte buf[];

    public int count;

    public PooledBufferedOutputStream(OutputStream os, ArrayPool pool) {
        out = os;
        estimate = pool;
        buf = pool.get(65536, byte[].class);
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        // Setting buf to null after putting it back stops a repeated close from returning the same
        // array to the pool twice.
        if(buf != null) {
            estimate.put(buf);
            buf = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (count > 0) {
            out.write(buf, 0, count);
            count = 0;
        }
        out.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        buf[count++] = (byte) oneByte;
        if (count == buf.length && count > 0) {
            out.write(buf, 0, count);
            count = 0;
        }
    }

    @Override
    public void write(byte buffer[], int offset, int length) throws IOException {
        int writeCount = 0;

        do {
            int bytesLeft = length - writeCount;
            int byteOffset = offset + writeCount;
            // When the buffer is empty and the remaining input is at least buf.length, the input
            // is written straight through with no copy. For example, with count 100 and a write of
            // 70000 bytes, 65436 bytes fill the buffer and are written out, then the remaining
            // 4564 bytes are buffered.
            if (count == 0 && bytesLeft >= buf.length) {
                out.write(buffer, byteOffset, bytesLeft);
                return;
            }
            int tocopy = Math.min(bytesLeft, buf.length - count);
            System.arraycopy(buffer, byteOffset, buf, count, tocopy);
            count += tocopy;
            writeCount += tocopy;

            if (count == buf.length && count > 0) {
                out.write(buf, 0, count);
                count = 0;
            }
        } while (writeCount < length);
    }

    @Override
    public void write(byte[] data) throws IOException {
        write(data, 0, data.length);
    }
}
