package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/* Closing ends the app, so it runs in a JVM of its own (surefire does not reuse forks). */
public class CloseTest {
    @Test
    public void closingEndsThePlayerTimersAndMidlet() throws Exception {
        PlayerMIDlet midlet = Emulator.start();
        Emulator.onUi(() -> midlet.core.handle.close());
        assertFalse(PlayerCore.getScheduler(midlet.core).running);
        assertFalse(midlet.core.handle.isActive());
        assertNull(Task.invokeLater(() -> { }));
        assertNull(Task.invokeDelayed(() -> { }, 10));
        assertFalse(Task.scheduleRepeating(() -> { }, 10));
        try {
            MemoryMonitor.getReferenceFree();
            throw new AssertionError("the memory watch still runs");
        } catch (NullPointerException stopped) {
        }
    }
}
