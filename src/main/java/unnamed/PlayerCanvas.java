/*
 * The "game" canvas, full screen so that the soft keys reach it. It paints the current screen, or
 * the pending one until a current one is set; while a Transition runs the new screen slides in and
 * pushes the old one out, and while the screen animates it is repainted. It passes keys and
 * pointer presses to that screen and keeps PlayerCore's frame size. qwerty is copied from
 * DeviceConfig by CanvasFactory.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class PlayerCanvas extends Canvas implements Runnable {
    public static boolean qwerty;
    private final PlayerCore core;

    public PlayerCanvas(PlayerCore core) {
        this.core = core;
        core.canvas = this;
        setFullScreenMode(true);
        Settings.touchScreen = hasPointerEvents();
    }

    private Screen screen() {
        return core.currentScreen != null ? core.currentScreen : core.pendingScreen;
    }

    protected final void paint(Graphics g) {
        Size frame = PlayerCore.getFrame(core);
        frame.width = getWidth();
        frame.height = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, frame.width, frame.height);
        Screen screen = screen();
        if (screen != null) {
            int dx = Transition.offset(frame.width);
            if (dx != 0 && core.previousScreen != null) {
                g.translate(dx - frame.width, 0);
                core.previousScreen.paint(g, frame.width, frame.height);
                g.translate(frame.width - dx, 0);
            }
            g.translate(dx, 0);
            screen.paint(g, frame.width, frame.height);
            g.translate(-dx, 0);
            if (dx != 0 || screen.isAnimating()) {
                Task.invokeDelayed(this, 50);
            }
        }
    }

    /**
     * Repaints for the next frame of a slide or an animation.
     */
    public final void run() {
        repaint();
    }

    protected final void keyPressed(int keyCode) {
        Screen screen = screen();
        if (screen != null) {
            screen.keyPressed(keyCode);
            repaint();
        }
    }

    protected final void pointerPressed(int x, int y) {
        pointer(x, y, true);
    }

    protected final void pointerReleased(int x, int y) {
        pointer(x, y, false);
    }

    private void pointer(int x, int y, boolean down) {
        Screen screen = screen();
        if (screen != null) {
            screen.pointer(x, y, down);
            repaint();
        }
    }
}
