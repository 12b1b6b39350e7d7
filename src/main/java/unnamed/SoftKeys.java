/*
 * The bar of a view's two soft keys. The left and right soft keys, or a press on the bar's left or
 * right half, send their command object to the listener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SoftKeys extends Widget {
    static final int LEFT_KEY = -6;
    static final int RIGHT_KEY = -7;
    private final Object left;
    private final Object right;
    private ComponentListener listener;

    SoftKeys(Object left, Object right) {
        this.left = left;
        this.right = right;
        height = Font.getInstance().getLineHeight() + 2;
    }

    public final void setListener(ComponentListener listener) {
        this.listener = listener;
    }

    boolean keyPressed(int keyCode) {
        if (keyCode != LEFT_KEY && keyCode != RIGHT_KEY) {
            return false;
        }
        listener.handleEvent(this, keyCode == LEFT_KEY ? left : right);
        return true;
    }

    boolean pointer(int x, int y, boolean down) {
        return down && keyPressed(x < width / 2 ? LEFT_KEY : RIGHT_KEY);
    }

    protected final void paint(Graphics g) {
        Font font = Font.getInstance();
        g.setColor(0x404080);
        g.fillRect(0, 0, width, height);
        g.setColor(0xFFFFFF);
        font.drawString(g, String.valueOf(left), 2, 1);
        font.drawTruncatedText(g, String.valueOf(right), 0, 1, width - 2, 2);
    }
}
