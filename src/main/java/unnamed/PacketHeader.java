package unnamed;

/**
 * Seven-byte header read from a byte array; bytes 4 and 5 are signed.
 */
final class PacketHeader
{
    /**
     * Fields are in byte order. Bytes 4 and 5 are sign-extended, so 0xFF reads as -1, and the
     * other bytes read as 0 to 255.
     */
    int tag;
    int flags;
    int kind;
    int size;
    int offsetX;
    int offsetY;
    int extra;
    
    public PacketHeader(byte[] b, int offset) {
        tag = 0xff & b[offset];
        flags = 0xff & b[offset + 1];
        kind = 0xff & b[offset + 2];
        size = 0xff & b[offset + 3];
        offsetX = b[offset + 4];
        offsetY = b[offset + 5];
        extra = (0xff & b[offset + 6]);
    }
}
