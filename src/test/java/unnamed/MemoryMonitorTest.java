/*
 * Drives MemoryMonitor by hand: each test restarts it with a chosen lowMemoryThreshold. The first
 * reaches the private singleton by reflection to call run directly and count listener trims. The
 * second expects a zero threshold to leave getReferenceFree throwing NullPointerException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class MemoryMonitorTest {
    @Test
    public void asksListenersToTrimWhenFreeMemoryRisesBelowTheThreshold() throws Exception {
        Emulator.start();
        int[] trimmed = new int[1];
        MemoryMonitor.register(() -> trimmed[0]++);
        MemoryMonitor.stop();
        DeviceConfig.lowMemoryThreshold = Long.MAX_VALUE;
        MemoryMonitor.start();
        Field field = MemoryMonitor.class.getDeclaredField("instance");
        field.setAccessible(true);
        MemoryMonitor monitor = (MemoryMonitor) field.get(null);

        // 64 << 20 is 64 MiB. A run while it is held must not trim, and a run after nulling it and
        // calling System.gc must trim exactly once.
        byte[] held = new byte[64 << 20];
        Thread.sleep(60);
        monitor.run();
        assertEquals(0, trimmed[0]);
        held = null;
        System.gc();
        monitor.run();
        assertEquals(1, trimmed[0]);
        assertEquals("run", MemoryStats.tag);
        assertTrue(MemoryStats.leakRate > 0);
    }

    @Test(expected = NullPointerException.class)
    public void noWatchWithoutAThreshold() throws Exception {
        Emulator.start();
        MemoryMonitor.stop();
        DeviceConfig.lowMemoryThreshold = 0;
        MemoryMonitor.start();
        MemoryMonitor.getReferenceFree();
    }
}
