/*
 * A screen of the app. Its views are shown one over another: the top one is painted and given the
 * keys and pointer presses, sized again when the canvas's size changes. FormElements show their
 * views on it and removeElement takes them away; Back on a view that an element leaves to the
 * screen goes back to the view below. Widgets that scroll are kept as animated, and the canvas
 * repaints while there are any. Images load through ResourceLoader.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Screen implements ComponentListener {
    protected final ControllerHandle handle;
    private final Vector views = new Vector();
    private final Vector animated = new Vector();

    public Screen(ControllerHandle handle) {
        this.handle = handle;
    }

    public Object getTransitionKey() {
        return this;
    }

    public void activate() {
    }

    public void deactivate() {
    }

    public SoftKeys createSoftKeys(Object left, Object right) {
        return new SoftKeys(left, right);
    }

    public ScreenView createView(SoftKeys softKeys) {
        Size frame = PlayerCore.getFrame(handle.controller);
        return new ScreenView(this, softKeys, frame.width, frame.height);
    }

    public void showView(ScreenView view) {
        views.addElement(view);
        repaint();
    }

    public void removeElement(FormElement element) {
        views.removeElement(element.view);
        views.removeElement(element.inputView);
        repaint();
    }

    public void handleEvent(Widget source, Object data) {
        if (Commands.BACK.equals(data)) {
            views.removeElement(source.getView());
            repaint();
        }
    }

    public BaseSprite loadImage(String name) {
        return new ByteImage(ResourceLoader.getInstance().read(name));
    }

    public void addAnimated(Widget widget) {
        if (!animated.contains(widget)) {
            animated.addElement(widget);
        }
    }

    public void removeAnimated(Widget widget) {
        animated.removeElement(widget);
    }

    final boolean isAnimating() {
        return !animated.isEmpty();
    }

    final ScreenView top() {
        return views.isEmpty() ? null : (ScreenView) views.lastElement();
    }

    final void repaint() {
        handle.controller.repaint();
    }

    void paint(Graphics g, int width, int height) {
        ScreenView view = top();
        if (view != null) {
            if (view.width != width || view.height != height) {
                view.width = width;
                view.height = height;
                view.relayout();
            }
            view.paint(g);
        }
    }

    void keyPressed(int keyCode) {
        if (top() != null) {
            top().handleKey(keyCode);
        }
    }

    final void pointer(int x, int y, boolean down) {
        if (top() != null) {
            top().pointer(x, y, down);
        }
    }
}
