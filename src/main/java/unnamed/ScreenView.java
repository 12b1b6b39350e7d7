/*
 * One view of a screen: its content above a bar of soft keys. The screen shows its views one over
 * another. relayout places the content and the keys for the view's size, lays the content out and
 * then runs the resize handler, which sizes what depends on it. Keys go to the soft keys first,
 * then to the content.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScreenView extends Widget {
    final Screen screen;
    private final LayoutPanel content = new LayoutPanel();
    private final SoftKeys softKeys;
    private String name;
    private Runnable resizeHandler;

    ScreenView(Screen screen, SoftKeys softKeys, int width, int height) {
        this.screen = screen;
        this.softKeys = softKeys;
        content.parent = this;
        softKeys.parent = this;
        this.width = width;
        this.height = height;
        relayout();
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String toString() {
        return name;
    }

    public final LayoutPanel getContent() {
        return content;
    }

    public final void setResizeHandler(Runnable handler) {
        resizeHandler = handler;
    }

    public final void relayout() {
        softKeys.width = width;
        softKeys.y = height - softKeys.height;
        content.width = width;
        content.height = softKeys.y;
        content.prepareLayout();
        if (resizeHandler != null) {
            resizeHandler.run();
        }
    }

    public final void repaint() {
        screen.repaint();
    }

    public final boolean handleKey(int keyCode) {
        return softKeys.keyPressed(keyCode) || content.keyPressed(keyCode);
    }

    boolean pointer(int x, int y, boolean down) {
        if (y >= softKeys.y) {
            return softKeys.pointer(x, y - softKeys.y, down);
        }
        return content.pointer(x, y, down);
    }

    protected final void paint(Graphics g) {
        g.setColor(0x202040);
        g.fillRect(0, 0, width, height);
        g.setColor(0xFFFFFF);
        content.paint(g);
        g.translate(0, softKeys.y);
        softKeys.paint(g);
        g.translate(0, -softKeys.y);
    }
}
