/*
 * Tests how a playing stream falls back from its "_high" path to its "_low" path, using the local
 * server from PlaybackTest whose asked, missing and silent lists record and shape the requests.
 * start shortens the StreamConfig timings to fractions of a second, clears PlaybackGuard's state
 * and empties the server lists; show opens a channel on the UI thread with its events recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DownshiftTest {
    private ControllerHandle handle;
    private final Vector events = new Vector();

    @BeforeClass
    public static void server() throws Exception {
        PlaybackTest.serve();
    }

    @Before
    public void start() throws Exception {
        handle = Emulator.start().core.handle;
        StreamConfig.playerStartCheckDelay = 300;
        StreamConfig.downshiftTimeout = 1000;
        StreamConfig.pauseResetTime = 400;
        // The private static stopping flag is forced false by reflection before reset, as static
        // state outlives each test.
        Field stopping = PlaybackGuard.class.getDeclaredField("stopping");
        stopping.setAccessible(true);
        stopping.setBoolean(null, false);
        PlaybackGuard.reset();
        PlaybackTest.asked.removeAllElements();
        PlaybackTest.missing.removeAllElements();
        PlaybackTest.silent.removeAllElements();
        PlaybackTest.bytes = 160000;
    }

    private void show(String name, boolean resume) throws Exception {
        Emulator.onUi(() -> handle.show(name, true, resume, false, PlaybackTest.recorder(events)));
    }

    private boolean asked(long ms, String path) throws Exception {
        return Emulator.waitFor(ms, () -> PlaybackTest.asked.contains(path));
    }

    @Test
    public void aStreamThatNeverStartsIsPlayedFromIndexZero() throws Exception {
        PlaybackTest.missing.addElement("/news_high.mp3");
        show("News", false);
        assertTrue(asked(2000, "/news_low.mp3"));
        // A missing high path leads to an error event and then a start on the low path.
        assertTrue(Emulator.waitFor(2000, () -> events.contains("onError") && events.contains("onStarted")));
    }

    @Test
    public void aSilentServerHoldsNeitherTheUiNorTheStartCheck() throws Exception {
        PlaybackTest.silent.addElement("/news_high.mp3");
        long start = System.currentTimeMillis();
        show("News", false);
        assertTrue(asked(1000, "/news_low.mp3"));
        // show runs inside onUi, which waits for it, so this bound shows the silent server did not
        // hold the UI thread.
        assertTrue(System.currentTimeMillis() - start < 1000);
        Thread.sleep(1500);
        assertEquals(1, PlaybackTest.count(events, "onStarted"));
    }

    @Test
    public void aStreamStoppedBeforeTheStartCheckStaysStopped() throws Exception {
        StreamConfig.playerStartCheckDelay = 1000;
        show("News", false);
        assertTrue(Emulator.waitFor(900, () -> handle.isPlaying()));
        // The flag is set only around the toggle, so later tests pause normally.
        Config.stopInsteadOfPause = true;
        Emulator.onUi(() -> handle.togglePlayback());
        Config.stopInsteadOfPause = false;
        // With a 1000 ms start check, stopping first means the low path is never asked and play
        // does not come back.
        assertFalse(asked(1500, "/news_low.mp3") || handle.isPlaying());
    }

    @Test
    public void aStreamIsPlayedFromIndexZeroOnceItHasPlayedTheTimeout() throws Exception {
        show("Music", false);
        // Music plays, so the low path comes only after the 1000 ms downshift timeout: not within
        // 700 ms, but within 1500.
        assertFalse(asked(700, "/music_low.mp3"));
        assertTrue(asked(1500, "/music_low.mp3"));
    }

    @Test
    public void shortPausesBankThePlayedTimeAndLongOnesResetIt() throws Exception {
        show("News", false);
        Thread.sleep(600);
        Emulator.onUi(() -> handle.togglePlayback());
        Thread.sleep(100);
        // A 100 ms pause is under the 400 ms pauseResetTime, so the 600 ms already played counts
        // and the low path follows about 400 ms after resuming.
        show("News", true);
        assertTrue(asked(800, "/news_low.mp3"));

        start();
        show("News", false);
        Thread.sleep(600);
        Emulator.onUi(() -> handle.togglePlayback());
        Thread.sleep(600);
        show("News", true);
        // A 600 ms pause exceeds 400 ms, so the played time restarts from zero and the full
        // timeout must pass.
        assertFalse(asked(700, "/news_low.mp3"));
        assertTrue(asked(1500, "/news_low.mp3"));
    }

    @Test
    public void changingTheChannelDropsTheOldGuard() throws Exception {
        PlaybackTest.missing.addElement("/news_high.mp3");
        PlaybackTest.missing.addElement("/music_high.mp3");
        show("News", false);
        show("Music", false);
        assertTrue(asked(1500, "/music_low.mp3"));
        // The News guard was dropped when Music opened, so the News low path is never asked.
        assertFalse(PlaybackTest.asked.contains("/news_low.mp3"));
    }
}
