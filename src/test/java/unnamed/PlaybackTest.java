/*
 * Plays channels through ControllerHandle against a local HTTP server. Under the UrlPlayer shown,
 * content lasts its byte count over 16000 bytes a second, so 16000 bytes play for 1 s. Each test
 * starts the emulator afresh, drives the handle on the UI thread through Emulator.onUi and waits
 * on listener calls recorded by a proxy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class PlaybackTest {
    /* Serves the channels' URLs on this machine: bytes of content a path, 404 for the missing
       ones, and the silent ones only after 1.5 s; notes the paths asked for. */
    static final Vector asked = new Vector();
    static final Vector missing = new Vector();
    static final Vector silent = new Vector();
    static int bytes;

    static void serve() throws Exception {
        // Port 8000 on the loopback address; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.addElement(path);
            LockSupport.parkNanos(silent.contains(path) ? 1500000000L : 0);
            // A 404 is sent with length -1, meaning no body. A 200 declares exactly bytes, which
            // the next line writes.
            exchange.sendResponseHeaders(missing.contains(path) ? 404 : 200, missing.contains(path) ? -1 : bytes);
            exchange.getResponseBody().write(missing.contains(path) ? new byte[0] : new byte[bytes]);
            exchange.close();
        });
        // A cached pool answers each request on its own thread, so a silent path held for 1.5 s
        // does not delay the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /* A PlayerListener that notes the names of its calls. */
    static PlayerListener recorder(Vector events) {
        return (PlayerListener) Proxy.newProxyInstance(PlayerListener.class.getClassLoader(),
                new Class[] {PlayerListener.class}, (proxy, method, args) -> {
                    events.addElement(method.getName());
                    return null;
                });
    }

    static int count(Vector events, String name) {
        int n = 0;
        for (int i = 0; i < events.size(); i++) {
            n += name.equals(events.elementAt(i)) ? 1 : 0;
        }
        return n;
    }

    public static class QuietAudio extends AudioManager {
        public boolean isReady() {
            return false;
        }
    }

    private ControllerHandle handle;
    private final Vector events = new Vector();
    private PlayerListener listener = recorder(events);

    @BeforeClass
    public static void server() throws Exception {
        serve();
    }

    @Before
    public void start() throws Exception {
        handle = Emulator.start().core.handle;
        asked.removeAllElements();
        // 16000 bytes play for 1 s, well inside the 3 s waits for end of media below.
        bytes = 16000;
        handle.setLoops(1);
    }

    private void show(String name, boolean loops, boolean resume) throws Exception {
        Emulator.onUi(() -> handle.show(name, loops, resume, false, listener));
    }

    private VolumeControl volume() throws Exception {
        Field field = MediaPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        // MediaPlayer keeps its Player in the private field player, and the volume control is read
        // from that Player.
        return (VolumeControl) ((Player) field.get(PlayerCore.getPlayer(handle.controller))).getControl("VolumeControl");
    }

    @Test
    public void playsTheBestUrlOfTheChannelAndTellsTheListener() throws Exception {
        show("News", false, false);
        assertTrue(Emulator.waitFor(3000, () -> events.contains("onStarted") && handle.isPlaying()));
        assertEquals("/news_high.mp3", asked.lastElement());
        assertTrue(handle.isActive());
        assertTrue(Emulator.waitFor(3000, () -> events.contains("onEndOfMedia")));
        assertFalse(handle.isPlaying());
    }

    @Test
    public void pausesStopsResumesMutesAndLoops() throws Exception {
        // 160000 bytes last 10 s, so pausing after about 300 ms happens mid-content. getTime, in
        // microseconds, must then have passed 250000.
        bytes = 160000;
        show("News", true, false);
        assertTrue(Emulator.waitFor(3000, () -> handle.isPlaying()));
        Thread.sleep(300);
        Emulator.onUi(() -> handle.togglePlayback());
        assertTrue(Emulator.waitFor(3000, () -> events.contains("onPaused")));
        assertFalse(handle.isPlaying());
        long paused = handle.getTime();
        assertTrue(paused >= 250000);
        // Showing the same channel with resume true must continue from at least the paused time.
        show("News", true, true);
        assertTrue(Emulator.waitFor(3000, () -> handle.isPlaying()));
        assertTrue(handle.getTime() >= paused && handle.isReady());

        Emulator.onUi(() -> handle.setMuted(true));
        assertTrue(volume().isMuted());
        assertEquals(100, handle.getLevel());
        handle.setBounds(1, 2, 30, 40);
        assertEquals(30, PlayerCore.getPlayer(handle.controller).width);

        // With stopInsteadOfPause set only around this toggle, playback stops instead of pausing,
        // yet the position is not reset below the paused time.
        Config.stopInsteadOfPause = true;
        Emulator.onUi(() -> handle.togglePlayback());
        Config.stopInsteadOfPause = false;
        assertFalse(handle.isActive() || handle.isPlaying());
        assertTrue(handle.getTime() >= paused);

        bytes = 800;
        handle.setLoops(3);
        show("Music", false, false);
        // 800 bytes last 50 ms. With three loops, UrlPlayer counts loopsLeft 3, 2, 1 and starts no
        // pass after the end at 1, so the 200 ms pause checks that no fourth end follows.
        assertTrue(Emulator.waitFor(3000, () -> count(events, "onEndOfMedia") == 3));
        Thread.sleep(200);
        assertEquals(3, count(events, "onEndOfMedia"));

        // Once AudioManager reports not ready, unmuting leaves the player muted and the handle not
        // ready.
        AudioManager.createInstance(QuietAudio.class.getName());
        show("News", true, false);
        assertTrue(Emulator.waitFor(3000, () -> handle.isActive()));
        Emulator.onUi(() -> handle.setMuted(false));
        assertTrue(volume().isMuted());
        assertFalse(handle.isReady());
    }

    @Test
    public void unknownEventsStopPlaybackOnlyWhenAskedTo() throws Exception {
        MediaPlayer player = PlayerCore.getPlayer(handle.controller);
        handle.setListener(listener);
        player.setPlaying(true);
        new PlayerEventHandler(player, "volumeChanged", false).run();
        assertTrue(player.isPlaying());
        assertFalse(events.contains("onUnknownEvent"));
        // volumeChanged with false leaves the player playing and the listener untold.
        // deviceUnavailable with true stops it and reaches the listener as onUnknownEvent.
        new PlayerEventHandler(player, "deviceUnavailable", true).run();
        assertFalse(player.isPlaying());
        assertTrue(events.contains("onUnknownEvent"));
    }
}
