/*
 * Tests Font's wrapping, aligned and clipped drawing and truncation through FixedFont, whose fixed
 * metrics make every position predictable, then the shared default font and BitmapFont loading.
 * FixedFont records each raw draw as text@x,y; so the tests compare the exact sequence drawn.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class FontTest {
    /* 10 pixels a character, 12 a line; notes what it draws as "text@x,y;". */
    static final class FixedFont extends Font {
        final StringBuffer drawn = new StringBuffer();

        public int charWidth(char c) {
            return 10;
        }

        public int getLineHeight() {
            return 12;
        }

        public int getBaseline() {
            return 10;
        }

        public void drawTextRaw(Graphics g, String text, int start, int end, int x, int y) {
            drawn.append(text.substring(start, end)).append('@').append(x).append(',').append(y).append(';');
        }
    }

    private final FixedFont font = new FixedFont();
    private Graphics g;

    @Before
    public void start() throws Exception {
        Emulator.start();
        g = Image.createImage(200, 100).getGraphics();
    }

    @Test
    public void wrapsAtSpacesNewlinesOrWithinAWord() {
        // At 10 px a char, 35 px holds three: "abc def" breaks at the space (ends 3 and 7),
        // "abcdef" is cut inside the word, a newline breaks, and a 5 px width still takes one char
        // per line.
        assertArrayEquals(new int[] {3, 7}, font.wrapText("abc def", 35));
        assertArrayEquals(new int[] {3, 6}, font.wrapText("abcdef", 30));
        assertArrayEquals(new int[] {2, 5}, font.wrapText("ab\ncd", 100));
        assertArrayEquals(new int[] {1, 2}, font.wrapText("ab", 5));
    }

    @Test
    public void drawsWrappedLinesAlignedAndOnlyInsideTheClip() {
        String text = "abc def gh";
        int[] lines = font.wrapText(text, 35);
        // Three lines of 12 px give 36. Alignment 2 right-aligns in 40 px: "abc" (30 px) starts at
        // 10, "gh" (20 px) at 20.
        assertEquals(36, font.drawWrappedText(g, text, 0, 0, 40, lines, 2));
        assertEquals("abc@10,0;def@10,12;gh@20,24;", font.drawn.toString());
        font.drawn.setLength(0);
        g.setClip(0, 40, 200, 10);
        // With the clip from y 40 and alignment 1 centring, only the last line is drawn, at (40 −
        // 20) / 2 = 10.
        font.drawWrappedText(g, text, 0, 0, 40, lines, 1);
        assertEquals("gh@10,24;", font.drawn.toString());
    }

    @Test
    public void truncatesWithAnEllipsisOnlyWhereOneCharacterStillFits() {
        font.drawTruncatedText(g, "abcdef", 0, 0, 60, 0);
        font.drawTruncatedText(g, "abcdef", 0, 0, 50, 0);
        font.drawTruncatedText(g, "abcdef", 0, 0, 30, 0);
        font.drawTruncatedText(g, "ab", 5, 0, 40, 1);
        // 60 px fits all six chars; at 50 px "ab" plus the 30 px "..." fill it; at 30 px the
        // ellipsis leaves no room for a char, so the text is drawn whole; "ab" centred in 40 px
        // from x 5 starts at 15.
        assertEquals("abcdef@0,0;ab@0,0;...@20,0;abcdef@0,0;ab@15,0;", font.drawn.toString());
    }

    @Test
    public void defaultFontMeasuresWithTheHandsetFont() {
        // Clearing the instance makes getInstance build a default font, then return that same
        // object.
        Font.setInstance(null);
        Font shared = Font.getInstance();
        assertSame(shared, Font.getInstance());
        assertTrue(shared.charWidth('W') > 0 && shared.getLineHeight() >= shared.getBaseline());
        assertEquals(shared.charWidth('a') * 3, shared.stringWidth("aaa"));
    }

    @Test
    public void bitmapFontReadsItsMetricsOrFallsBack() throws Exception {
        File dir = new File(Font.class.getResource("/offers.txt").toURI()).getParentFile();
        Files.copy(new File(dir, "zipcode.png").toPath(), new File(dir, "testfont.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        DataOutputStream metrics = new DataOutputStream(new FileOutputStream(new File(dir, "testfont.metrics")));
        metrics.writeByte(9);
        metrics.writeInt(14);
        metrics.writeByte(1);
        metrics.write(new byte[] {0, 'A', 0, 0, 4, 4, 1, -1, 7});
        metrics.close();

        // The test writes a metrics file next to a copy of an existing image, so getFont finds
        // both under "/testfont".
        Font bitmap = BitmapFont.getFont("/testfont", font);
        assertTrue(bitmap instanceof BitmapFont);
        assertEquals(14, bitmap.getLineHeight());
        assertEquals(14, bitmap.getBaseline());
        assertEquals(7 + 3, bitmap.stringWidth("Ab"));
        assertEquals(7, bitmap.charWidth((char) 0x141));
        bitmap.drawString(g, "AA", 0, 0);
        // A path with no files returns the fallback font itself.
        assertSame(font, BitmapFont.getFont("/nofont", font));
    }
}
