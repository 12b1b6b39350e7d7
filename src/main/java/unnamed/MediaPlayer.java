/*
 * The app's one player (also named StreamPlayer). play(name) plays the URL of the channel that
 * PlaybackGuard picks; play(name, index, url) plays the channel from a given URL, as the downshift
 * does. It plays through the handset's MMAPI and turns the player's events into the names that
 * PlayerEventHandler reads, run on the UI thread; an event it does not know stops playback when the
 * player that sent it no longer runs. Pause and stop keep the time in savedPosition, from which a
 * resumed play starts. Position and size are kept for the video area. forceMidi is kept for the
 * handset builds that play MIDI through a class of their own; URL players do not use it.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MediaPlayer implements javax.microedition.media.PlayerListener {
    private static final String[] MMAPI_EVENTS = {STARTED, STOPPED, END_OF_MEDIA, ERROR, "bufferingStarted", "bufferingStopped"};
    private static final String[] EVENTS = {"STARTED", "PAUSED", "END_OF_MEDIA", "ERROR", "BUFFERING_STARTED", "BUFFERING_ENDED"};
    private static int players;

    public final int playerId = ++players;
    public boolean resume;
    public boolean looping;
    public long savedPosition = -1;
    public boolean forceMidi;
    int x;
    int y;
    int width;
    int height;
    private final PlayerCore core;
    private Player player;
    private Object starting;
    private boolean playing;
    private boolean muted;
    private int loopCount = 1;

    MediaPlayer(PlayerCore core) {
        this.core = core;
    }

    /**
     * Playback starting runs the downshift clock, stopping banks its time; a flag that does not
     * change leaves the clock alone.
     */
    final void setPlaying(boolean playing) {
        if (playing && !this.playing) {
            PlaybackGuard.resumeClock();
        } else if (!playing && this.playing) {
            PlaybackGuard.pauseClock();
        }
        this.playing = playing;
    }

    public final boolean isPlaying() {
        return playing;
    }

    final void play(String name) {
        play(name, 0, PlaybackGuard.resolveUrl(this, core.handle, Channel.find(name), 0));
    }

    /**
     * Returns at once: the player is made, realized and started on a thread of its own, so a
     * silent server does not hold the UI thread. A start that was replaced or closed meanwhile
     * closes its player and tells nothing.
     */
    final void play(String name, int index, final String url) {
        close();
        setPlaying(false);
        final Object start = new Object();
        starting = start;
        new Thread() {
            public void run() {
                open(start, url);
            }
        }.start();
    }

    private void open(Object start, String url) {
        Player player = null;
        try {
            player = Manager.createPlayer(url);
            player.realize();
            player.prefetch();
            synchronized (this) {
                if (starting != start) {
                    player.close();
                    return;
                }
                this.player = player;
                player.addPlayerListener(this);
            }
            player.setLoopCount(looping ? -1 : loopCount);
            setMuted(muted);
            if (resume && savedPosition >= 0) {
                try {
                    player.setMediaTime(savedPosition);
                } catch (MediaException e) {
                    post("RESUME_FAILED", false);
                }
            }
            player.start();
        } catch (Exception e) {
            synchronized (this) {
                if (starting != start) {
                    if (player != null) {
                        player.close();
                    }
                    return;
                }
                close();
            }
            post("ERROR", false);
        }
    }

    private synchronized void close() {
        starting = null;
        if (player != null) {
            player.removePlayerListener(this);
            player.close();
            player = null;
        }
    }

    final void stopPlayback() {
        savedPosition = getTime();
        close();
        setPlaying(false);
        PlaybackGuard.markPaused();
    }

    final void pausePlayback() {
        savedPosition = getTime();
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException e) {
            }
        }
        setPlaying(false);
        PlaybackGuard.markPaused();
    }

    final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private VolumeControl volume() {
        return player == null ? null : (VolumeControl) player.getControl("VolumeControl");
    }

    final void setMuted(boolean muted) {
        this.muted = muted;
        if (volume() != null) {
            volume().setMute(muted);
        }
    }

    final boolean isReady() {
        return player != null && player.getState() >= Player.PREFETCHED;
    }

    final long getTime() {
        return player != null ? player.getMediaTime() : savedPosition;
    }

    final int getLevel() {
        return volume() != null ? volume().getLevel() : 0;
    }

    /**
     * Kept for the next play; looping plays forever.
     */
    final void setLoopCount(int count) {
        loopCount = count;
    }

    final boolean isActive() {
        return player != null;
    }

    public final void playerUpdate(Player source, String event, Object data) {
        String name = event;
        for (int i = 0; i < MMAPI_EVENTS.length; i++) {
            if (MMAPI_EVENTS[i].equals(event)) {
                name = EVENTS[i];
            }
        }
        post(name, source.getState() != Player.STARTED);
    }

    private void post(String event, boolean stopOnUnknown) {
        Task.invokeLater(new PlayerEventHandler(this, event, stopOnUnknown));
    }
}
