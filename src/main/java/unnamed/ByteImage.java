/*
 * Holds encoded image bytes and decodes them with Image.createImage into the inherited image,
 * keeping its width and height. A failed decode drops the bytes and leaves the earlier image and
 * size unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ByteImage extends BaseSprite {
    public ByteImage() {
    }

    public ByteImage(byte[] data) {
        setData(data);
    }

    /**
     * Passing null keeps the previously decoded image and size.
     */
    public final void setData(byte[] data) {
        this.data = data;

        if (data != null) {
            decode();
        }
    }

    public final Image getImage() {
        return super.getImage();
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    private byte[] data;

    protected final void decode() {
        if (data == null) {
            return;
        }

        try {
            image = Image.createImage(data, 0, data.length);
            width = image.getWidth();
            height = image.getHeight();
        } catch (Exception e) {
            // The image assignment failed, so image, width and height still hold earlier values.
            data = null;
        }
    }
}
