/*
 * Wrapped text. setWidth measures the height the text needs. When the label is lower than its
 * text, the up and down keys scroll it and the scroll arrows show which way there is more.
 * Alignment bits as ScrollingText reads them: 1 centres the lines, 2 right-aligns them, 8 centres
 * text that fits vertically. Style bit 8 fills the label with the dark background.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextLabel extends Widget {
    private final String text;
    private final Font font;
    private Image upArrow;
    private Image downArrow;
    private int alignment;
    private int style;
    private int top;
    private int[] lines = new int[0];

    public TextLabel(String text, Font font) {
        this.text = text != null ? text : "";
        this.font = font;
    }

    public final void setScrollArrows(Image up, Image down) {
        upArrow = up;
        downArrow = down;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setWidth(int width) {
        setSize(width, font.getLineHeight() * font.wrapText(text, width).length);
    }

    private int arrowWidth() {
        return upArrow != null ? upArrow.getWidth() : 0;
    }

    public final void prepareLayout() {
        lines = font.wrapText(text, width - arrowWidth());
        super.prepareLayout();
    }

    private int textHeight() {
        return lines.length * font.getLineHeight();
    }

    boolean keyPressed(int keyCode) {
        int step = keyCode == -1 ? -1 : keyCode == -2 ? 1 : 0;
        if (step == 0 || textHeight() <= height) {
            return false;
        }
        top = Math.max(0, Math.min(textHeight() - height, top + step * font.getLineHeight()));
        return true;
    }

    protected final void paint(Graphics g) {
        if (needsLayout()) {
            prepareLayout();
        }
        if ((style & 8) != 0) {
            g.setColor(0x101020);
            g.fillRect(0, 0, width, height);
        }
        int textY = -top;
        if ((alignment & 0x38) == 8 && textHeight() < height) {
            textY = (height - textHeight()) / 2;
        }
        g.setColor(0xFFFFFF);
        font.drawWrappedText(g, text, 0, textY, width - arrowWidth(), lines, alignment);
        if (top > 0 && upArrow != null) {
            g.drawImage(upArrow, width, 0, Graphics.TOP | Graphics.RIGHT);
        }
        if (textY + textHeight() > height && downArrow != null) {
            g.drawImage(downArrow, width, height, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
