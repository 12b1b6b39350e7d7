/*
 * Reads the app's resources (images, font metrics, data files) from the jar. A name without a
 * leading slash is taken from the root. A missing image gives null.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ResourceLoader {
    private static final ResourceLoader instance = new ResourceLoader();

    public static ResourceLoader getInstance() {
        return instance;
    }

    public final InputStream openStream(String name) {
        return ResourceLoader.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name);
    }

    public final byte[] read(String name) {
        InputStream in = openStream(name);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            try {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public final Image loadImage(String name) {
        byte[] data = read(name);
        return data == null ? null : Image.createImage(data, 0, data.length);
    }
}
