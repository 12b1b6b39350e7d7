/*
 * Stand-in for the handset's media engine: a Player for a URL locator. realize opens the locator
 * through Connector and reads its content (one it cannot open or fetch throws MediaException). It
 * then plays by the clock: the media time runs with the wall clock from start, and the content
 * lasts as long as RATE bytes a second take. At its end it tells "endOfMedia", then "started"
 * again while loops are left; a content whose read broke off tells "error" there instead.
 */
package javax.microedition.media;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.media.control.VolumeControl;

final class UrlPlayer implements Player, Runnable {
    static final int RATE = 16000; // bytes a second, 128 kbit/s

    private final String locator;
    private final Vector listeners = new Vector();
    private final Volume volume = new Volume();
    private int state = UNREALIZED;
    private String type;
    private boolean broken;
    private long duration;  // microseconds
    private long time;      // media time while not started
    private long startedAt; // wall ms at media time 0 while started
    private int loopCount = 1;
    private int loopsLeft;
    private Thread clock;

    UrlPlayer(String locator) {
        this.locator = locator;
    }

    public synchronized void realize() throws MediaException {
        if (state != UNREALIZED) {
            return;
        }
        InputConnection c;
        InputStream in;
        try {
            c = (InputConnection) Connector.open(locator, Connector.READ);
            type = c instanceof ContentConnection ? ((ContentConnection) c).getType() : null;
            in = c.openInputStream();
        } catch (Exception e) {
            throw new MediaException("cannot open " + locator + ": " + e);
        }
        try {
            byte[] buffer = new byte[4096];
            long bytes = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes += n;
                duration = bytes * 1000000 / RATE;
            }
            in.close();
            c.close();
        } catch (Exception e) {
            broken = true;
        }
        state = REALIZED;
    }

    public synchronized void prefetch() throws MediaException {
        realize();
        state = state == REALIZED ? PREFETCHED : state;
    }

    public void start() throws MediaException {
        synchronized (this) {
            prefetch();
            if (state != PREFETCHED) {
                return;
            }
            loopsLeft = loopCount;
            go(time < duration ? time : 0);
        }
        tell(PlayerListener.STARTED, new Long(time));
    }

    private void go(long from) {
        time = from;
        startedAt = System.currentTimeMillis() - from / 1000;
        state = STARTED;
        clock = new Thread(this);
        clock.start();
    }

    public void stop() throws MediaException {
        synchronized (this) {
            if (state != STARTED) {
                return;
            }
            time = getMediaTime();
            state = PREFETCHED;
            clock = null;
        }
        tell(PlayerListener.STOPPED, new Long(time));
    }

    /** The clock: sleeps until the content's end, then ends, loops or fails there. */
    public void run() {
        Thread me = Thread.currentThread();
        for (long left = 1; left > 0; ) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
            }
            synchronized (this) {
                if (clock != me) {
                    return;
                }
                left = duration / 1000 - (System.currentTimeMillis() - startedAt);
                if (left <= 0) {
                    time = duration;
                    state = PREFETCHED;
                }
            }
        }
        tell(broken ? PlayerListener.ERROR : PlayerListener.END_OF_MEDIA, new Long(duration));
        synchronized (this) {
            if (broken || clock != me || loopsLeft == 1) {
                return;
            }
            loopsLeft = loopsLeft > 0 ? loopsLeft - 1 : loopsLeft;
            go(0);
        }
        tell(PlayerListener.STARTED, new Long(0));
    }

    public synchronized void deallocate() {
        state = state == PREFETCHED ? REALIZED : state;
    }

    public void close() {
        synchronized (this) {
            state = CLOSED;
            clock = null;
        }
        tell(PlayerListener.CLOSED, null);
    }

    /**
     * This works even while unrealized, where duration is still 0, so any time clamps to 0. The
     * Mobile Media API Player throws IllegalStateException there instead.
     */
    public synchronized long setMediaTime(long now) throws MediaException {
        now = Math.max(0, Math.min(now, duration));
        startedAt = System.currentTimeMillis() - now / 1000;
        time = now;
        return now;
    }

    public synchronized long getMediaTime() {
        return state == STARTED ? Math.min(duration, (System.currentTimeMillis() - startedAt) * 1000) : time;
    }

    public synchronized int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentType() {
        return type;
    }

    /**
     * Any count is taken with no check, even 0 or while started. The Mobile Media API throws
     * IllegalArgumentException for 0, and IllegalStateException when the player is started or
     * closed.
     */
    public void setLoopCount(int count) {
        loopCount = count;
    }

    public void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    private void tell(String event, Object data) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
        }
    }

    /**
     * The volume control is returned in any state. In the Mobile Media API, getControls and
     * getControl throw IllegalStateException while the player is unrealized or closed.
     */
    public Control[] getControls() {
        return new Control[] { volume };
    }

    public Control getControl(String name) {
        return name.endsWith("VolumeControl") ? volume : null;
    }

    static final class Volume implements VolumeControl {
        boolean muted;
        int level = 100;

        public void setMute(boolean mute) {
            muted = mute;
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int level) {
            return this.level = Math.max(0, Math.min(level, 100));
        }

        public int getLevel() {
            return level;
        }
    }
}
