/*
 * The base of everything drawn on a screen (also named Component and BaseForm). x and y are
 * relative to the parent, screenX and screenY to the screen; width and height are the size the
 * layout gave. prefWidth and prefHeight are the size asked for, -1 when none is set: a LayoutPanel
 * gives a child of height -1 the room that is left. Layout is lazy: invalidateLayout marks the
 * widget and its parents, and the next paint lays them out again. context is the scheduler, which
 * suspends animation while the app is paused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    public int x;
    public int y;
    public int width;
    public int height;
    public int screenX;
    public int screenY;
    public int prefWidth = -1;
    public int prefHeight = -1;
    public int layoutFlags;
    public Scheduler context = Scheduler.current;
    Widget parent;
    int minHeight;
    private boolean layoutNeeded = true;

    public void setParent(LayoutPanel parent) {
        parent.add(this);
    }

    public Screen getScreen() {
        ScreenView view = getView();
        return view == null ? null : view.screen;
    }

    public ScreenView getView() {
        Widget widget = this;
        while (widget != null && !(widget instanceof ScreenView)) {
            widget = widget.parent;
        }
        return (ScreenView) widget;
    }

    /**
     * Sets the size and asks the layout for it.
     */
    public void setSize(int width, int height) {
        this.width = prefWidth = width;
        this.height = prefHeight = height;
        invalidateLayout();
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setMinimumSize(int width, int height) {
        minHeight = height;
    }

    public void setPreferredSize(int width, int height) {
        prefWidth = width;
        prefHeight = height;
        invalidateLayout();
    }

    /**
     * Forgets the size asked for, so that it is measured again.
     */
    public void invalidateSize() {
        prefWidth = -1;
        prefHeight = -1;
        invalidateLayout();
    }

    public void invalidateLayout() {
        layoutNeeded = true;
        if (parent != null) {
            parent.invalidateLayout();
        }
    }

    public boolean needsLayout() {
        return layoutNeeded;
    }

    public void prepareLayout() {
        layoutNeeded = false;
    }

    protected void paint(Graphics g) {
    }

    /**
     * Returns whether the widget used the key.
     */
    boolean keyPressed(int keyCode) {
        return false;
    }

    /**
     * A pointer press (down) or release at x, y relative to the widget; returns whether it was
     * used.
     */
    boolean pointer(int x, int y, boolean down) {
        return false;
    }
}
