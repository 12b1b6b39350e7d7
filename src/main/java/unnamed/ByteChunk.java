/*
 * Singly linked node naming a slice of a shared byte array between start and end; next links
 * chunks in order.
 */
package unnamed;

public final class ByteChunk {
    public final byte[] data;
    public int start;
    public int end;
    public ByteChunk next;

    public ByteChunk(byte[] data, int start, int end) {
        this.data = data;
        this.start = start;
        this.end = end;
        this.next = null;
    }
}
