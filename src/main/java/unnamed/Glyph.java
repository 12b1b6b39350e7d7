package unnamed;

/**
 * A BitmapFont glyph read from seven bytes of its metrics: its place and size on the sheet, the
 * offset it is drawn at and the width it advances the pen by; bytes 4 and 5 are signed.
 */
final class Glyph
{
    /**
     * Fields are in byte order. Bytes 4 and 5 are sign-extended, so 0xFF reads as -1, and the
     * other bytes read as 0 to 255.
     */
    int sheetX;
    int sheetY;
    int width;
    int height;
    int offsetX;
    int offsetY;
    int advance;
    
    public Glyph(byte[] b, int offset) {
        sheetX = 0xff & b[offset];
        sheetY = 0xff & b[offset + 1];
        width = 0xff & b[offset + 2];
        height = 0xff & b[offset + 3];
        offsetX = b[offset + 4];
        offsetY = b[offset + 5];
        advance = (0xff & b[offset + 6]);
    }
}
