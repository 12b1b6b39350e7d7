/*
 * Covers four small parts. ByteImage keeps its last good image after undecodable bytes, and
 * Environment resolves a key through its chain of parents. HttpStatusException is a
 * RemoteException with the status in its message, and LayoutPanel sizes spacers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PartsTest {
    @Test
    public void byteImageKeepsTheOldImageOnBadBytes() throws Exception {
        Emulator.start();
        ByteImage sprite = new ByteImage(ResourceLoader.getInstance().read("zipcode.png"));
        Image decoded = sprite.getImage();
        assertEquals(12, sprite.getWidth());
        sprite.setData(new byte[] {1, 2, 3});
        assertSame(decoded, sprite.getImage());
        assertEquals(12, sprite.getHeight());
    }

    @Test
    public void environmentLooksKeysUpThroughItsParents() {
        Environment outer = new Environment(Environment.ROOT, "a", "1");
        // inner binds a=3 over a parent binding b=2, which sits over outer binding a=1. The
        // nearest binding wins, and outer cannot see b.
        Environment inner = new Environment(new Environment(outer, "b", "2"), "a", "3");
        assertEquals("3", inner.lookup("a"));
        assertEquals("2", inner.lookup("b"));
        assertEquals("1", outer.lookup("a"));
        assertEquals("", inner.lookup(""));
        assertNull(outer.lookup("b"));
    }

    @Test
    public void httpStatusIsReportedAsARemoteException() {
        Exception e = new HttpStatusException(404);
        assertTrue(e instanceof RemoteException);
        assertEquals("HTTP status code 404", e.getMessage());
    }

    @Test
    public void spacersAreALineHighOrTakeTheRoomLeft() throws Exception {
        Emulator.start();
        LayoutPanel panel = new LayoutPanel(0, 50, 100);
        Spacer line = new Spacer();
        Spacer rest = new Spacer(-1);
        panel.add(line);
        panel.add(rest);
        // The default spacer gets one font line and the -1 spacer gets the rest of the 100 px
        // height below it; with a 16 px line, that is 84 px at y 16.
        panel.prepareLayout();
        assertEquals(Font.getInstance().getLineHeight(), line.height);
        assertEquals(100 - line.height, rest.height);
        assertEquals(line.height, rest.y);
    }
}
