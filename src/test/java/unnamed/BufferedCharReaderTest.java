/*
 * Checks BufferedCharReader against trickle, a source that yields one char per read call with
 * values 0 to 4999, so any larger result has to come from the reader gathering many source reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.Reader;

import org.junit.Test;

public class BufferedCharReaderTest {
    /* A source of chars 0..4999 that hands out one char per read. */
    private static Reader trickle() {
        return new Reader() {
            private int next;

            public int read(char[] buffer, int offset, int length) {
                if (next == 5000) {
                    return -1;
                }
                buffer[offset] = (char) next++;
                return 1;
            }

            public void close() {
            }
        };
    }

    @Test
    public void fillsWholeBufferFromShortReadsAndNeverSpansARefill() throws Exception {
        BufferedCharReader reader = new BufferedCharReader(trickle());
        char[] chars = new char[6000];
        // Each read returns one full 2048-char buffer and no more, even when 6000 are asked: 2048
        // + 2048 + 904 = 5000.
        assertEquals(2048, reader.read(chars, 0, 6000));
        assertEquals(2048, reader.read(chars, 2048, 6000 - 2048));
        assertEquals(904, reader.read(chars, 4096, 6000 - 4096));
        assertEquals(-1, reader.read(chars, 0, 1));
        assertEquals(-1, reader.read());
        for (int i = 0; i < 5000; i++) {
            assertEquals(i, chars[i]);
        }
    }

    @Test
    public void skipsBufferedCharsThenTheSource() throws Exception {
        BufferedCharReader reader = new BufferedCharReader(trickle());
        assertEquals(0, reader.read());
        // 3000 exceeds the 2047 chars still buffered after one read, so the skip has to reach the
        // source; char 3001 follows it.
        assertEquals(3000, reader.skip(3000));
        assertEquals(3001, reader.read());
        assertEquals(0, reader.skip(0));
        // Only 5000 − 3002 = 1998 chars remain, so that is what the skip returns.
        assertEquals(1998, reader.skip(5000));
    }
}
