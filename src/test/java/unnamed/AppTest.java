/*
 * Tests start-up, canvas creation, screen changes and timed events on the one emulated app that
 * Emulator starts for the JVM. Recorder is a screen that keeps, in order, its activate and
 * deactivate calls and the data of every event handed to it, and count tallies the equal entries.
 * Tests that change the current screen put the first one back so that later tests in the same JVM
 * still find it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;

public class AppTest {
    private PlayerMIDlet midlet;
    private ControllerHandle handle;

    /* A screen that notes what reaches it. */
    static final class Recorder extends Screen {
        final Vector events = new Vector();

        Recorder(ControllerHandle handle) {
            super(handle);
        }

        public void activate() {
            events.addElement("activate");
        }

        public void deactivate() {
            events.addElement("deactivate");
        }

        public void handleEvent(Widget source, Object data) {
            events.addElement(data);
        }

        int count(Object event) {
            int n = 0;
            for (int i = 0; i < events.size(); i++) {
                n += events.elementAt(i).equals(event) ? 1 : 0;
            }
            return n;
        }
    }

    @Before
    public void start() throws Exception {
        midlet = Emulator.start();
        handle = midlet.core.handle;
    }

    @Test
    public void startShowsTheFirstScreenOnTheGameCanvas() throws Exception {
        assertTrue(Display.getDisplay(midlet).getCurrent() instanceof PlayerCanvas);
        assertTrue(midlet.core.currentScreen instanceof PlayerScreen);
        // The scheduler runs and Task hands out a result while the app is live; CloseTest expects
        // the opposite once it is closed.
        assertTrue(PlayerCore.getScheduler(midlet.core).running);
        assertNotNull(Task.invokeLater(() -> { }));
        assertTrue(MemoryMonitor.getReferenceFree() > 0);
        // The frame size is polled on the UI thread for up to 2 s instead of being read once.
        assertTrue(Emulator.waitFor(2000, () -> handle.getFrameWidth() > 0 && handle.getFrameHeight() > 0));
    }

    @Test
    public void canvasFactoryMakesTheGameCanvasAndNothingForAbsentTypes() {
        CanvasFactory factory = new CanvasFactory(midlet.core);
        assertTrue(factory.createCanvas("game") instanceof PlayerCanvas);
        // Only "game" yields a canvas; the plain, external and unknown types all give null.
        assertNull(factory.createCanvas("plain"));
        assertNull(factory.createCanvas(CanvasFactory.externalType));
        assertNull(factory.createCanvas("unknown"));
    }

    @Test
    public void screenChangesWaitForTheScheduler() throws Exception {
        Screen first = midlet.core.currentScreen;
        Recorder other = new Recorder(handle);
        Emulator.onUi(() -> {
            // With the scheduler marked not running, the screen change is held back and the first
            // screen stays current; running is set true again inside the same UI call, so no later
            // code sees it false.
            PlayerCore.getScheduler(midlet.core).running = false;
            handle.setCurrentScreen(other);
            assertSame(first, midlet.core.currentScreen);
            PlayerCore.getScheduler(midlet.core).running = true;
            handle.setCurrentScreen(other);
        });
        assertSame(other, midlet.core.currentScreen);
        // The first thing the new screen records is its activation.
        assertEquals("activate", other.events.elementAt(0));
        Emulator.onUi(() -> handle.setCurrentScreen(first));
        assertEquals("deactivate", other.events.lastElement());
        assertSame(first, midlet.core.currentScreen);
    }

    @Test
    public void timedEventsReachTheScreenOnceOrUntilCancelled() throws Exception {
        Recorder screen = new Recorder(handle);
        Screen first = midlet.core.currentScreen;
        Emulator.onUi(() -> handle.setCurrentScreen(screen));
        try {
            Emulator.onUi(() -> {
                handle.scheduleOnce("once", 10, null);
                // Both schedules share the name "tick", so the second replaces the first: "old"
                // must never arrive, while "new" repeats every 20 ms.
                handle.scheduleNamed("tick", "old", 0, 20);
                handle.scheduleNamed("tick", "new", 0, 20);
            });
            assertTrue(Emulator.waitFor(2000, () -> screen.count("new") >= 3 && screen.count("once") == 1));
            assertEquals(0, screen.count("old"));
            handle.cancel("tick");
            // Counting starts 100 ms after the cancel, and the count must then stay fixed over the
            // next 200 ms while the one-shot event is still seen exactly once.
            Thread.sleep(100);
            int ticks = screen.count("new");
            Thread.sleep(200);
            assertEquals(ticks, screen.count("new"));
            assertEquals(1, screen.count("once"));
        } finally {
            // Restores the first screen even when an assertion above fails.
            Emulator.onUi(() -> handle.setCurrentScreen(first));
        }
    }
}
