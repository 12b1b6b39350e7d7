/*
 * A field for typed digits, up to its length limit. The clear key (-8) deletes the last one and the
 * fire key (-5) sends the text to the listener. Style bit 1 draws a frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps the typed digits in a StringBuffer. keyPressed changes it and returns whether it used the
 * key, so the caller can try other handlers for a key it did not use. paint draws a white box,
 * then the optional frame, the optional icon, and the text with a cursor mark.
 */
public final class TextField extends Widget {
    static final int CLEAR_KEY = -8;
    static final int FIRE_KEY = -5;
    public StringBuffer text;
    private final int maxLength;
    private Image icon;
    private int style;
    private ComponentListener listener;

    public TextField(String value, int maxLength) {
        text = new StringBuffer(value != null ? value : "");
        this.maxLength = maxLength;
        // One font line plus 4 pixels leaves a 2-pixel gap above the text, which paint draws at y
        // 2.
        height = prefHeight = Font.getInstance().getLineHeight() + 4;
    }

    public final void setIcon(Image icon) {
        this.icon = icon;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setListener(ComponentListener listener) {
        this.listener = listener;
    }

    boolean keyPressed(int keyCode) {
        if (keyCode >= '0' && keyCode <= '9') {
            if (text.length() < maxLength) {
                text.append((char) keyCode);
            }
        } else if (keyCode == CLEAR_KEY) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
        } else if (keyCode == FIRE_KEY) {
            // The listener gets a new String of the text, and the buffer is not cleared.
            listener.handleEvent(this, text.toString());
        } else {
            // Every other key is left for the caller's next handler.
            return false;
        }
        return true;
    }

    protected final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        g.setColor(0);
        if ((style & 1) != 0) {
            g.drawRect(0, 0, width - 1, height - 1);
        }
        int textX = 2;
        if (icon != null) {
            g.drawImage(icon, 2, height / 2, Graphics.VCENTER | Graphics.LEFT);
            // For a 16-pixel icon, textX is 2 + 16 + 2 = 20.
            textX += icon.getWidth() + 2;
        }
        // The trailing underscore marks where the next digit goes.
        Font.getInstance().drawString(g, text.toString() + '_', textX, 2);
    }
}
