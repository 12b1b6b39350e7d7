/*
 * On-screen keys for touch screens, in two rows, pressed with the pointer: each sends its label's
 * key code to the listener as an Integer, shown pressed while held. It either holds the input
 * field above its keys, where a press on the field deletes a digit, or has a delete key row of its
 * own; both delete with the clear key code.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TouchKeypad extends Widget {
    private final TextField field;
    private final BaseSprite normal;
    private final BaseSprite pressed;
    private final BaseSprite deleteNormal;
    private final BaseSprite deletePressed;
    private final KeyLabels labels;
    private final ComponentListener listener;
    private final int top;
    private int down = -2;

    public TouchKeypad(TextField field, BaseSprite normal, BaseSprite pressed, KeyLabels labels, ComponentListener listener) {
        this(field, normal, pressed, null, null, labels, listener);
    }

    public TouchKeypad(BaseSprite normal, BaseSprite pressed, BaseSprite deleteNormal, BaseSprite deletePressed, KeyLabels labels, ComponentListener listener) {
        this(null, normal, pressed, deleteNormal, deletePressed, labels, listener);
    }

    private TouchKeypad(TextField field, BaseSprite normal, BaseSprite pressed, BaseSprite deleteNormal, BaseSprite deletePressed, KeyLabels labels, ComponentListener listener) {
        this.field = field;
        this.normal = normal;
        this.pressed = pressed;
        this.deleteNormal = deleteNormal;
        this.deletePressed = deletePressed;
        this.labels = labels;
        this.listener = listener;
        top = field != null ? field.height : 0;
        prefHeight = top + 2 * normal.height + (deleteNormal != null ? deleteNormal.height : 0);
        if (field != null) {
            field.parent = this;
        }
    }

    private int perRow() {
        return (labels.keys.length() + 1) / 2;
    }

    /**
     * The key at x, y: an index into the labels, -1 for delete, -2 for none.
     */
    private int keyAt(int x, int y) {
        int row = (y - top) / normal.height;
        if (y < top || (row >= 2 && deleteNormal != null && x < deleteNormal.width)) {
            return -1;
        }
        int index = row * perRow() + x / normal.width;
        return row < 2 && x / normal.width < perRow() && index < labels.keys.length() ? index : -2;
    }

    boolean pointer(int x, int y, boolean isDown) {
        down = isDown ? keyAt(x, y) : -2;
        if (down != -2) {
            listener.handleEvent(this, new Integer(down == -1 ? TextField.CLEAR_KEY : labels.keys.charAt(down)));
        }
        return true;
    }

    boolean keyPressed(int keyCode) {
        return field != null && field.keyPressed(keyCode);
    }

    protected final void paint(Graphics g) {
        if (field != null) {
            field.width = width;
            field.paint(g);
        }
        for (int i = 0; i < labels.keys.length(); i++) {
            int x = i % perRow() * normal.width;
            int y = top + i / perRow() * normal.height;
            g.drawImage((i == down ? pressed : normal).getImage(), x, y, Graphics.TOP | Graphics.LEFT);
            g.setColor(0);
            labels.font.drawString(g, labels.keys.substring(i, i + 1), x + normal.width / 3, y + 2);
        }
        if (deleteNormal != null) {
            g.drawImage((down == -1 ? deletePressed : deleteNormal).getImage(), 0, top + 2 * normal.height, Graphics.TOP | Graphics.LEFT);
        }
    }
}
