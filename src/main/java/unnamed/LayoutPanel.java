/*
 * The container of widgets (also named WidgetContainer). It lays its children out top to bottom
 * inside its margin, each as wide as the content area: a child keeps its preferred height, and the
 * children of height -1 share the room that is left. The content area is the panel less its
 * margins unless setContentSize fixes it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class LayoutPanel extends Widget {
    private final Vector children = new Vector();
    private int margin;
    /**
     * A negative content size means the content area is the panel's size less the margin on both
     * sides.
     */
    private int contentWidth = -1;
    private int contentHeight = -1;

    public LayoutPanel() {
    }

    public LayoutPanel(int margin, int width, int height) {
        this.margin = margin;
        setSize(width, height);
    }

    /**
     * The panel's size is left unset here, unlike the three-argument constructor.
     */
    public static LayoutPanel withMargin(int margin) {
        LayoutPanel panel = new LayoutPanel();
        panel.margin = margin;
        return panel;
    }

    public void add(Widget child) {
        children.addElement(child);
        // The child learns its panel before the layout is marked to be redone on the next paint.
        child.parent = this;
        invalidateLayout();
    }

    /**
     * Replaces the children with the one given.
     */
    public void setContent(Widget child) {
        children.removeAllElements();
        add(child);
    }

    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
        invalidateLayout();
    }

    public void prepareLayout() {
        // For example, width 100 and margin 4 give children a width of 92, unless setContentSize
        // fixed it.
        int innerWidth = contentWidth >= 0 ? contentWidth : width - (margin << 1);
        int left = contentHeight >= 0 ? contentHeight : height - (margin << 1);
        int flexible = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.elementAt(i);
            // The first pass counts the flexible children and takes each fixed child's height from
            // the room left.
            if (child.prefHeight == -1) {
                flexible++;
            } else {
                left -= child.prefHeight;
            }
        }
        int top = margin;
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.elementAt(i);
            child.x = margin;
            child.y = top;
            // Screen coordinates are the panel's own screen origin plus the child's offset, so
            // nested panels add up their origins.
            child.screenX = screenX + margin;
            child.screenY = screenY + top;
            child.width = innerWidth;
            // For example, height 200, margin 4 and children of heights 40, -1 and -1 leave 152,
            // so each flexible child gets 76, or its minHeight if that is larger. Room that has
            // run out counts as 0. flexible is only divided by when this child is flexible, so it
            // is at least 1 here.
            child.height = child.prefHeight != -1 ? child.prefHeight : Math.max(child.minHeight, Math.max(0, left) / flexible);
            top += child.height;
            // The child lays out its own children only after its box is final.
            child.prepareLayout();
        }
        super.prepareLayout();
    }

    protected void paint(Graphics g) {
        // Layout is redone lazily, just before painting, whenever it has been marked as needed.
        if (needsLayout()) {
            prepareLayout();
        }
        // clipRect can only narrow the clip, so the panel's clip is saved here and put back after
        // each child.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.elementAt(i);
            g.translate(child.x, child.y);
            g.clipRect(0, 0, child.width, child.height);
            child.paint(g);
            g.translate(-child.x, -child.y);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    /**
     * Children are asked in the order they were added; the first that takes the key ends the
     * search.
     */
    boolean keyPressed(int keyCode) {
        for (int i = 0; i < children.size(); i++) {
            if (((Widget) children.elementAt(i)).keyPressed(keyCode)) {
                return true;
            }
        }
        return false;
    }

    boolean pointer(int x, int y, boolean down) {
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.elementAt(i);
            // The point is in the panel's coordinates; only the first child containing it gets it,
            // moved to that child's corner, and the child's answer is returned even when it is
            // false.
            if (x >= child.x && x < child.x + child.width && y >= child.y && y < child.y + child.height) {
                return child.pointer(x - child.x, y - child.y, down);
            }
        }
        return false;
    }
}
