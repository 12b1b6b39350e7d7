/*
 * Checks that ScrollingText makes its screen animate only while its text does not fit, both on one
 * line and when wrapped past its height. Also checks where a scrolling line is drawn.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScrollingTextTest {
    @Test
    public void scrollsOnlyTextThatDoesNotFit() throws Exception {
        PlayerMIDlet midlet = Emulator.start();
        Screen screen = new Screen(midlet.core.handle);
        ScreenView view = screen.createView(screen.createSoftKeys("a", "b"));
        ScrollingText line = new ScrollingText(view.getContent(), 0);
        FontTest.FixedFont font = new FontTest.FixedFont();
        line.setFont(font);
        line.setText("short");
        line.getTextHeight();
        view.relayout();
        assertFalse(screen.isAnimating());

        line.setText("a line of thirty characters...");
        line.getTextHeight();
        view.relayout();
        assertTrue(screen.isAnimating());
        line.scrollStart = System.currentTimeMillis() - 4000;
        line.paint(Image.createImage(200, 50).getGraphics());
        // Moving scrollStart 4 s back puts the scroll mid-cycle, so the line is drawn twice, 330
        // px apart, at -50 and at 280.
        assertEquals("a line of thirty characters...@-50,0;a line of thirty characters...@280,0;", font.drawn.toString());

        line.setText("short");
        view.relayout();
        assertFalse(screen.isAnimating());
        ScrollingText wrapped = new ScrollingText(view.getContent(), 1);
        wrapped.setText("words that wrap over more lines than there is room for");
        // The second ScrollingText, made with 1, wraps. In 100 by 12 its text needs more lines
        // than fit, so the screen animates again.
        wrapped.setSize(100, 12);
        view.relayout();
        assertTrue(screen.isAnimating());
    }
}
