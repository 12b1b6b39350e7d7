/*
 * The app's core. The start makes one; it makes the media player, the scheduler, the frame size and
 * the ControllerHandle, and keeps the current and pending screens that the canvas paints. Player
 * listeners are kept by player id, for PlayerEventHandler. The static accessors serve
 * ControllerHandle, which reaches the core's parts through them.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public final class PlayerCore {
    private static Hashtable listeners = new Hashtable();

    public final ControllerHandle handle;
    private final MIDlet midlet;
    private final MediaPlayer player;
    private final Scheduler scheduler;
    private final Hashtable namedEvents = new Hashtable();
    private final Size frame = new Size();
    Screen currentScreen;
    Screen previousScreen;
    Screen pendingScreen;
    Canvas canvas;

    public PlayerCore(MIDlet midlet) {
        this.midlet = midlet;
        player = new MediaPlayer(this);
        scheduler = new Scheduler(this);
        handle = new ControllerHandle(this);
    }

    static MediaPlayer getPlayer(PlayerCore core) {
        return core.player;
    }

    static Scheduler getScheduler(PlayerCore core) {
        return core.scheduler;
    }

    static Hashtable getNamedEvents(PlayerCore core) {
        return core.namedEvents;
    }

    static Size getFrame(PlayerCore core) {
        return core.frame;
    }

    static void setCurrentScreen(PlayerCore core, Screen screen) {
        core.previousScreen = core.currentScreen;
        core.currentScreen = screen;
        core.repaint();
    }

    static void setPendingScreen(PlayerCore core, Screen screen) {
        core.pendingScreen = screen;
        core.repaint();
    }

    static void setListener(PlayerCore core, PlayerListener listener) {
        Integer id = new Integer(core.player.playerId);
        if (listener == null) {
            listeners.remove(id);
        } else {
            listeners.put(id, listener);
        }
    }

    static PlayerListener findListener(int playerId) {
        return (PlayerListener) listeners.get(new Integer(playerId));
    }

    final void repaint() {
        if (canvas != null) {
            canvas.repaint();
        }
    }

    /**
     * Ends the player, the timers and the memory watch; with exit set the MIDlet ends too.
     */
    public final void close(boolean exit) {
        scheduler.running = false;
        player.stopPlayback();
        MemoryMonitor.stop();
        Task.shutdown();
        if (exit) {
            midlet.notifyDestroyed();
        }
    }
}
