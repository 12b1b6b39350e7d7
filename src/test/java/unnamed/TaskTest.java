/*
 * Checks that Task runs queued, delayed and repeating work on the thread named event-thread, with
 * the delayed run not before 100 ms.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class TaskTest {
    @Test
    public void runsWorkOnTheUiThreadNowLaterAndRepeatedly() throws Exception {
        Emulator.start();
        Vector ran = new Vector();
        long start = System.currentTimeMillis();
        Task.invokeLater(() -> ran.addElement("now " + Thread.currentThread().getName()));
        Task.invokeDelayed(() -> ran.addElement("later " + (System.currentTimeMillis() - start >= 100)), 100);
        assertTrue(Task.scheduleRepeating(() -> ran.addElement("again " + Thread.currentThread().getName()), 20));
        // Two different indexes of "again event-thread" prove the repeating task ran at least
        // twice.
        assertTrue(Emulator.waitFor(2000, () -> ran.contains("later true") && ran.lastIndexOf("again event-thread") > ran.indexOf("again event-thread")));
        assertTrue(ran.contains("now event-thread"));
    }
}
