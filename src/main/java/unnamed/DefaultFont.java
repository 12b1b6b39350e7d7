/*
 * The shared Font when no other is installed: the handset's default font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class DefaultFont extends Font {
    /**
     * The handset's default font is fetched once, when this Font is made, and every measure and
     * draw below goes through it.
     */
    private final javax.microedition.lcdui.Font font = javax.microedition.lcdui.Font.getDefaultFont();

    public final int charWidth(char c) {
        return font.charWidth(c);
    }

    public final int getLineHeight() {
        return font.getHeight();
    }

    public final int getBaseline() {
        return font.getBaselinePosition();
    }

    public final void drawTextRaw(Graphics g, String text, int start, int end, int x, int y) {
        g.setFont(font);
        // drawSubstring takes a length, so the end index becomes end - start; the top-left anchor
        // makes y the top of the line, not its baseline.
        g.drawSubstring(text, start, end - start, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
