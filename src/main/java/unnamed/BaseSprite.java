/*
 * An image with its width and height (also named Bitmap); a subclass decodes it from its data.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class BaseSprite {
    public Image image;
    public int width;
    public int height;

    public Image getImage() {
        return image;
    }

    protected abstract void decode();
}
