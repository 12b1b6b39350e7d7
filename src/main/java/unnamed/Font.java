/*
 * Abstract text renderer. Subclasses supply character widths, line height, baseline and a raw draw
 * of a character range. The final methods build measuring, alignment, word wrapping, clipped
 * multi-line drawing and ellipsis truncation on top of those. A shared instance is created lazily
 * by getInstance unless setInstance installs another. wrapText produces line-end indices that
 * drawWrappedText consumes, and both use skipBreak so each next line starts after a single newline
 * or after a run of spaces.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Font {
    /**
     * Shared by all callers and null until the first getInstance or setInstance; setInstance(null)
     * makes the next getInstance build a fresh DefaultFont.
     */
    private static Font instance = null;

    public static Font getInstance() {
        if (instance == null) {
            instance = new DefaultFont();
        }
        return instance;
    }

    public static void setInstance(Font custom) {
        instance = custom;
    }

    public abstract int charWidth(char c);

    public abstract int getLineHeight();

    public abstract int getBaseline();

    public abstract void drawTextRaw(Graphics g, String text, int start, int end, int x, int y);

    public final void drawString(Graphics g, String text, int x, int y) {
        if (text == null) return;
        drawTextRaw(g, text, 0, text.length(), x, y);
    }

    private int measureRange(String text, int start, int end) {
        int width = 0;
        // Also stops at the string's end, so an end index past the length is clamped instead of
        // throwing.
        while (start < end && start < text.length()) {
            width += charWidth(text.charAt(start));
            start++;
        }
        return width;
    }

    public int stringWidth(String text) {
        return measureRange(text, 0, text.length());
    }

    /**
     * Mode 1 centres, mode 2 right-aligns and any other mode keeps the origin. For example, origin
     * 10, available 100 and used 40 give 40 for mode 1 and 70 for mode 2. The result falls below
     * origin when used exceeds available.
     */
    private static int alignOffset(int origin, int available, int used, int alignMode) {
        switch (alignMode) {
            case 1:
                return origin + (available - used) / 2;
            case 2:
                return origin + available - used;
            default:
                return origin;
        }
    }

    // Draws the pre-wrapped lines that fall inside the clip area, skipping
    // the ones above it. Returns the y below the last line drawn.
    public final int drawWrappedText(
            Graphics g,
            String text,
            int x,
            int y,
            int width,
            int[] lineEnds,
            int alignment)
    {
        if (text == null) return y;

        final int clipTop = g.getClipY();
        final int clipBottom = clipTop + g.getClipHeight();
        final int hAlign = alignment & 7;
        final int len = text.length();

        int i = 0;
        int lineY = y;
        int firstLine = Math.max(0, (clipTop - (y + getLineHeight())) / getLineHeight());
        lineY += firstLine * getLineHeight();

        if (firstLine > 0) {
            // The clip starts below every line, so nothing is drawn and the advanced y is
            // returned.
            if (firstLine > lineEnds.length) return lineY;
            // The first visible line begins where the previous line's break ended, past its
            // newline or spaces.
            i = skipBreak(text, lineEnds[firstLine - 1], len);
        }

        while (i < len && lineY < clipBottom && firstLine < lineEnds.length) {
            int breakPos = lineEnds[firstLine++];
            // Width is measured only when alignment needs it; left-aligned lines draw at x
            // directly.
            int lineX = hAlign == 0 ? x : alignOffset(x, width, measureRange(text, i, breakPos), hAlign);
            drawTextRaw(g, text, i, breakPos, lineX, lineY);
            i = skipBreak(text, breakPos, len);
            lineY += getLineHeight();
        }

        return lineY;
    }

    /**
     * Moves past one newline or past a run of spaces, never both; tabs and other control
     * characters at pos stay in place.
     */
    private static int skipBreak(String text, int pos, int len) {
        if (pos < len && text.charAt(pos) == '\n') {
            return pos + 1;
        }
        while (pos < len && text.charAt(pos) == ' ') {
            pos++;
        }
        return pos;
    }

    // Returns line break positions for word-wrapping text to maxWidth.
    public final int[] wrapText(String text, int maxWidth) {
        // Starts with room for four breaks, doubles when full and is trimmed to the exact count at
        // the end, so the result length equals the number of lines.
        int[] breaks = new int[4];
        int count = 0;
        final int len = text.length();
        int i = 0;

        while (i < len) {
            int remaining = maxWidth;
            int breakPos = i;
            int j = i;
            boolean sawWhitespace = false;

            // Consumes characters while width remains, remembering the last character at or below
            // space as a break candidate; a newline ends the line at once. The loop takes one
            // character past the fit, leaving remaining negative on overflow.
            while (j < len && remaining >= 0) {
                char ch = text.charAt(j);
                if (ch <= ' ') {
                    sawWhitespace = true;
                    breakPos = j;
                    if (ch == '\n') break;
                }
                remaining -= charWidth(ch);
                j++;
            }

            // Everything up to j fit, either to the end of the text or up to a newline, so the
            // line breaks at j.
            if (remaining >= 0 && j <= len) {
                breakPos = j;
            } else {
                // Otherwise the line breaks at the last whitespace seen. Without whitespace, for
                // width 30 with 10-pixel characters on "abcdef", the loop stops at j 4 with
                // remaining -10, so breakPos is 3 and the line is "abc".
                if (!sawWhitespace) {
                    // No earlier whitespace found — overflow means back up one char,
                    // running out of chars means use what we have.
                    breakPos = (remaining < 0) ? (j - 1) : j;
                }
                // Guarantees progress: a single character wider than maxWidth still becomes its
                // own line.
                if (breakPos == i) {
                    breakPos = i + 1;
                }
            }

            if (count == breaks.length) {
                breaks = resizeArray(breaks, count << 1);
            }
            breaks[count++] = breakPos;
            i = skipBreak(text, breakPos, len);
        }

        if (count != breaks.length) {
            breaks = resizeArray(breaks, count);
        }
        return breaks;
    }

    private static int[] resizeArray(int[] source, int newSize) {
        int[] dest = new int[newSize];
        System.arraycopy(source, 0, dest, 0, Math.min(source.length, newSize));
        return dest;
    }

    public final void drawTruncatedText(Graphics g, String text, int x, int y, int width, int alignment) {
        if (text == null) return;

        int drawWidth = stringWidth(text);
        int len = text.length();
        boolean isTruncated = false;

        // Characters are dropped from the end until the rest fits beside "...". If the ellipsis
        // alone fills the width, the whole text is drawn unshortened. If no character fits beside
        // it, len ends at 0 and nothing is drawn. In both of those cases drawWidth becomes width,
        // so alignment yields x.
        if (drawWidth > width) {
            int ellipsisWidth = stringWidth("...");
            int availableWidth = width - ellipsisWidth;
            if (availableWidth > 0) {
                while (len > 0 && drawWidth > availableWidth) {
                    drawWidth -= charWidth(text.charAt(--len));
                }
                if (len > 0) {
                    isTruncated = true;
                    drawWidth += ellipsisWidth;
                }
            }
            if (!isTruncated) {
                drawWidth = width;
            }
        }

        int drawX = alignOffset(x, width, drawWidth, alignment & 7);
        drawTextRaw(g, text, 0, len, drawX, y);
        if (isTruncated) {
            // The ellipsis starts right after the kept characters, measured from their own widths.
            drawString(g, "...", drawX + measureRange(text, 0, len), y);
        }
    }
}
