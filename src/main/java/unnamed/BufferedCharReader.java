/*
 * Reader that wraps another Reader with a fixed 2048-character buffer and refills the buffer only
 * once it is drained. read(char[], int, int) never spans a refill, so it can return fewer
 * characters than requested even before the end of the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

//A simple char-oriented buffered reader.
//But it can be initialized via a Reader.
public final class BufferedCharReader extends Reader {
    private final Reader source;
    private final char[] buffer;
    private final int bufferSize;
    /**
     * position is the next character to hand out and limit is the end of valid data; position >=
     * limit means the buffer is empty.
     */
    private int position;
    private int limit;

    public BufferedCharReader(Reader source) {
        this(source, 2048);
    }


    private BufferedCharReader(Reader source, int bufferSize) {
        this.source = source;
        this.buffer = new char[bufferSize];
        this.bufferSize = bufferSize;
    }

    public final int read() throws IOException {
        if (position >= limit && !fill()) {
            return -1;
        }
        return buffer[position++];
    }

    public final int read(char[] cbuf, int off, int len) throws IOException {
        if (position >= limit && !fill()) {
            return -1;
        }
        // For example, with 100 characters buffered and len 500, only the 100 are copied.
        if (len > limit - position) {
            len = limit - position;
        }
        System.arraycopy(buffer, position, cbuf, off, len);
        position += len;
        return len;
    }

    private boolean fill() throws IOException {
        limit = 0;
        position = 0;
        // Keeps reading until the buffer is full or the source ends, so short reads from the
        // source are combined; a partial final block still counts as data.
        while (limit < bufferSize) {
            int bytesRead = source.read(buffer, limit, bufferSize - limit);
            if (bytesRead == -1) {
                if (limit > 0) {
                    return true;
                }
                return false;
            }
            limit = limit + bytesRead;
        }
        return true;
    }

    public final void close() throws IOException {
        source.close();
    }

    public final long skip(long n) throws IOException {
        if (n <= 0L) {
            return 0L;
        }
        // Buffered characters are skipped first, and the remainder is passed to the source's skip.
        long available = Math.min(limit - position, n);
        position = (int) (position + available);
        return available + source.skip(n - available);
    }
}
