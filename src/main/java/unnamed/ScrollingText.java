/*
 * Widget that shows one line of text in mode 0, or word-wrapped text in any other mode. When the
 * text doesn't fit, it scrolls continuously over time: horizontally for a single line, vertically
 * for wrapped text. prepareLayout measures with the widget's Font or the shared default, decides
 * whether scrolling is needed, and adds the widget to or removes it from its Screen's animation
 * list. drawScrolling derives the offset from elapsed time and draws a second copy one
 * scrollDistance further on, so the text loops without a gap. The setters reset scrollStart, so
 * any change restarts the scroll from rest.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollingText extends Widget
{
    public String text;
    public int scrollOffset = 0;
    public int padding = 0;
    /**
     * 0 means the scroll clock hasn't started; the next animated paint sets it.
     */
    public long scrollStart = 0L;

    private Font font;
    private int alignment;
    private int mode;
    /**
     * Pixel length of one scroll cycle: the text width plus three spaces for a single line, or the
     * wrapped height plus two lines otherwise.
     */
    private int scrollDistance;
    private boolean scrolling;
    private int[] wrapIndices = null;

    public ScrollingText(LayoutPanel parent, int mode) {
        this(mode);
        setParent(parent);
    }

    public ScrollingText(int mode)
    {
        this.mode = mode;
        font = null;
    }

    public final void setText(String newText)
    {
        // Skips all work when the text is unchanged, including when both values are null.
        if ((text != newText) && ((newText == null) || (!newText.equals(text))))
        {
            text = newText;
            scrollStart = 0L;
            invalidateSize();
            invalidateLayout();
        }
    }

    public final void setAlignment(int value) {
        alignment = value;
        scrollStart = 0L;
        invalidateLayout();
    }

    public final void setMode(int value) {
        mode = value;
        scrollStart = 0L;
        invalidateLayout();
    }

    public final void setFont(Font value)
    {
        if (font != value) {
            font = value;
            scrollStart = 0L;
            invalidateLayout();
        }
    }

    public final void prepareLayout()
    {
        if ((text != null) && (width > 0))
        {
            if (font == null) {
                font = Font.getInstance();
            }
            switch (mode)
            {
                case 0:
                    int pixelWidth = font.stringWidth(text);
                    scrollDistance = pixelWidth + (font.charWidth(' ') * 3);
                    // For example, width 100 with padding 5 leaves 90 pixels, so a 120-pixel
                    // string scrolls and an 80-pixel one is drawn still.
                    scrolling = ((width - (padding << 1)) < pixelWidth);
                    wrapIndices = null;
                    break;
                default:
                    int lineHeight = font.getLineHeight();
                    wrapIndices = font.wrapText(text, width - (padding << 1));
                    // The two extra line heights separate the end of the text from its repeated
                    // copy.
                    scrollDistance = (lineHeight * (wrapIndices.length + 2));
                    // scrollOffset counts toward the content height, so a preset offset can force
                    // scrolling.
                    scrolling = (lineHeight * wrapIndices.length + scrollOffset > height);
            }

            Screen screen = getScreen();
            if (screen != null) {
                if (scrolling) {
                    screen.addAnimated(this);
                } else {
                    screen.removeAnimated(this);
                }
            }
        }
        super.prepareLayout();
    }

    protected final void paint(Graphics graphics) {
        drawScrolling(graphics, 0, 0, layoutFlags);
    }

    /**
     * Draws the widget directly at a given spot: sets its size and both position pairs, clears
     * layoutFlags and passes alignment on as the draw flag.
     */
    public final void paintAt(Graphics graphics, int x, int y, int w, int h, int alignment)
    {
        setSize(w, h);
        screenX = (this.x = x);
        screenY = (this.y = y);
        layoutFlags = 0;
        drawScrolling(graphics, x, y, alignment);
    }

    private void drawScrolling(Graphics graphics, int x, int y, int flag)
    {
        if ((text == null) || (width <= 0)) return;
        if (needsLayout()) prepareLayout();
        int scrollPosition = 0;

        // Animation advances only while the context isn't suspended or forceAnimation is set.
        // While suspended, scrollStart is held at now, so scrolling restarts with the one-second
        // hold.
        if ((scrolling) && ((!super.context.isSuspended()) || (super.context.forceAnimation))) {
            long currentTime = System.currentTimeMillis();
            if (scrollStart == 0L) {
                scrollStart = currentTime;
            }
            long elapsedTime;
            // The text holds still for the first second of each cycle.
            if ((elapsedTime = currentTime - scrollStart) > 1000L) {
                int scrollSpeed;
                switch (mode) {
                    case 0:
                        scrollSpeed = 100 * font.charWidth('n');
                        break;
                    default:
                        scrollSpeed = 50 * font.getLineHeight();
                }
                // Speed is in pixels per minute: 100 widths of 'n' or 50 line heights. For
                // example, a 6-pixel 'n' gives 600 per minute, so 3 seconds in (2 seconds past the
                // hold) the offset is 2000 * 600 / 60000 = 20.
                scrollPosition = (int)((elapsedTime - 1000L) * scrollSpeed / 60000L);

                // Past one full cycle the offset wraps to zero and the clock restarts, including
                // the one-second hold.
                if (scrollPosition > scrollDistance) {
                    scrollPosition = 0;
                    scrollStart = currentTime;
                }
            }
        } else if (scrolling) {
            scrollStart = System.currentTimeMillis();
        }

        // The previous clip is saved and restored at the end, so the padding clip doesn't affect
        // later painting.
        int previousClipX = graphics.getClipX();
        int previousClipY = graphics.getClipY();
        int previousClipWidth = graphics.getClipWidth();
        int previousClipHeight = graphics.getClipHeight();
        graphics.setClip(x + padding, y, width - (padding << 1), height);

        switch (mode)
        {
            case 0:
                int drawX = x;
                int drawY = y;
                // Bits 0x38 choose vertical placement: 8 centres the line, 16 puts it at the
                // bottom, and anything else leaves it at the top.
                switch (alignment & 0x38)
                {
                    case 8:
                        drawY += (height - font.getLineHeight()) / 2;
                        break;
                    case 16:
                        drawY += height - font.getLineHeight();
                }

                if (scrolling) {
                    drawX += padding - scrollPosition;
                    font.drawString(graphics, text, drawX, drawY);
                    // The second copy, one cycle later, fills the space as the first copy scrolls
                    // out.
                    font.drawString(graphics, text, drawX + scrollDistance, drawY);
                } else {
                    // A horizontal centre bit in alignment overrides the flag; otherwise the
                    // passed flag (layoutFlags or paintAt's alignment) aligns the truncated text.
                    flag = (alignment & 0x7) == 1 ? 1 : flag;
                    font.drawTruncatedText(graphics, text, drawX + padding, drawY, width - (padding << 1), flag);
                }
                break;
            default:
                // scrollOffset shifts wrapped text downward on top of the animated position.
                scrollPosition -= scrollOffset;
                int gfxX = x + padding;
                int gfxW = width - (padding << 1);
                if (font != null) {
                    font.drawWrappedText(graphics, text, gfxX, y - scrollPosition, gfxW, wrapIndices, flag);
                    if (scrolling)
                        font.drawWrappedText(graphics, text, gfxX, y + scrollDistance - scrollPosition, gfxW, wrapIndices, flag);
                }
        }
        graphics.setClip(previousClipX, previousClipY, previousClipWidth, previousClipHeight);
    }

    public final int getTextHeight()
    {
        // Computed once while prefHeight is -1; in wrapped mode nothing is computed and prefHeight
        // is returned as it is.
        if ((prefHeight == -1) && (mode == 0)) {
            if (font == null) font = Font.getInstance();
            prefHeight = font.getLineHeight();
        }
        return prefHeight;
    }

    public final int getTextWidth() {
        if ((prefWidth == -1) && (mode == 0)) {
            if (font == null) font = Font.getInstance();
            // Needs text to be non-null here, because stringWidth reads its length.
            prefWidth = font.stringWidth(text);
        }
        return prefWidth;
    }
}
