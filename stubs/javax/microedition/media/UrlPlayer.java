/*
 * Stand-in for the handset's media engine: a Player for a URL locator. realize opens the locator
 * through Connector and reads its content (a locator it cannot open throws MediaException). It then
 * plays by the clock: the media time runs with the wall clock from start, and the content lasts
 * as long as it takes at RATE bytes a second. At the end it tells "endOfMedia" and, while loops
 * are left, "started" again from the beginning; a content whose read broke off tells "error"
 * there instead. Listeners also hear "started", "stopped" and "closed".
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
    private long duration = TIME_UNKNOWN; // microseconds
    private long time;                    // media time while not started
    private long startedAt;               // wall ms at media time 0 while started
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
        try {
            c = (InputConnection) Connector.open(locator, Connector.READ);
        } catch (Exception e) {
            throw new MediaException("cannot open " + locator + ": " + e);
        }
        long n = 0;
        try {
            if (c instanceof ContentConnection) {
                type = ((ContentConnection) c).getType();
            }
            InputStream in = c.openInputStream();
            byte[] buffer = new byte[4096];
            for (int r; (r = in.read(buffer)) > 0; ) {
                n += r;
            }
            in.close();
            c.close();
        } catch (Exception e) {
            broken = true;
        }
        duration = n * 1000000 / RATE;
        state = REALIZED;
    }

    public synchronized void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public void start() throws MediaException {
        synchronized (this) {
            prefetch();
            if (state != PREFETCHED) {
                return;
            }
            if (time >= duration) {
                time = 0;
            }
            loopsLeft = loopCount;
            run(time);
        }
        tell(STARTED, new Long(time));
    }

    private void run(long from) {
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
        tell(STOPPED, new Long(time));
    }

    /** The clock: sleeps until the end of the content, then ends, loops or fails there. */
    public void run() {
        Thread me = Thread.currentThread();
        long left = 1;
        while (left > 0) {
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
                    clock = null;
                }
            }
        }
        if (broken) {
            tell(ERROR, "read failed: " + locator);
            return;
        }
        tell(END_OF_MEDIA, new Long(duration));
        synchronized (this) {
            if (state != PREFETCHED || loopsLeft == 1) {
                return;
            }
            if (loopsLeft > 0) {
                loopsLeft--;
            }
            time = 0;
            run(0);
        }
        tell(STARTED, new Long(0));
    }

    public synchronized void deallocate() {
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public void close() {
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            state = CLOSED;
            clock = null;
        }
        tell(CLOSED, null);
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        now = Math.max(0, Math.min(now, duration));
        if (state == STARTED) {
            startedAt = System.currentTimeMillis() - now / 1000;
        } else {
            time = now;
        }
        return now;
    }

    public synchronized long getMediaTime() {
        if (state != STARTED) {
            return time;
        }
        return Math.min(duration, (System.currentTimeMillis() - startedAt) * 1000);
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
        Object[] all = new Object[listeners.size()];
        listeners.copyInto(all);
        for (int i = 0; i < all.length; i++) {
            ((PlayerListener) all[i]).playerUpdate(this, event, data);
        }
    }

    public Control[] getControls() {
        return new Control[] { volume };
    }

    public Control getControl(String name) {
        return name.endsWith("VolumeControl") ? volume : null;
    }

    static final class Volume implements VolumeControl {
        private int level = 100;
        private boolean muted;

        public void setMute(boolean mute) {
            muted = mute;
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int level) {
            this.level = Math.max(0, Math.min(level, 100));
            return this.level;
        }

        public int getLevel() {
            return level;
        }
    }
}
