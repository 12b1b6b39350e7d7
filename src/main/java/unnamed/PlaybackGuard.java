/*
 * Times how long a channel plays from its chosen URL. Once the accumulated play time reaches
 * StreamConfig.downshiftTimeout, it replays the same channel from its index-0 URL. resolveUrl
 * picks the URL and creates one guard per channel when the two URLs differ. The scheduler's
 * one-shot timers pass the guard as target to onCheckTimer or onStopTimer, which ignore any target
 * that is no longer active. pauseClock and resumeClock bank and restart time around pauses, and
 * the static stopping flag set by stopStream makes later resolveUrl calls return the index-0 URL.
 */
package unnamed;

class PlaybackGuard {

    // shared state (static fields)
    private static PlaybackGuard active = null;
    /**
     * Once set, resolveUrl returns the index-0 URL for every channel; reset clears it only when
     * the active guard had a positive channel index.
     */
    private static boolean stopping = false;

    // instance fields
    private final MediaPlayer player;
    private final ControllerHandle scheduler;
    private String channelName;
    private int channelIndex;
    private String altUrl;
    private long startedAt;           // System.currentTimeMillis() when started/resumed
    private int elapsedMs;            // accumulated playback time
    private long pausedAt;            // System.currentTimeMillis() when paused
    private boolean paused;

    /**
     * The guard itself is the timer target, so handlers can compare it with active.
     */
    private PlaybackGuard(MediaPlayer player, ControllerHandle scheduler, String channelName, int channelIndex, String altUrl) {
        this.player = player;
        this.scheduler = scheduler;
        this.channelName = channelName;
        this.channelIndex = channelIndex;
        this.altUrl = altUrl;
        // schedule initial check
        scheduler.scheduleOnce("checkPlayerStarted", StreamConfig.playerStartCheckDelay, this);
    }

    /**
     * Installs protection if needed and returns the URL to use.
     */
    public static String resolveUrl(MediaPlayer player, ControllerHandle scheduler, Channel channel, int channelIndex) {
        String url = null;
        if (channel != null) {
            if (stopping) {
                url = channel.getUrl(0);   // secondary url
            } else if (channelIndex > 0) {
                url = channel.getUrl(channelIndex);
            } else {
                // The MAX_VALUE lookup is tried first with index 0 as fallback; if both are null,
                // url stays null.
                String primary = channel.getUrl(Integer.MAX_VALUE);
                String secondary = channel.getUrl(0);
                if (primary != null) {
                    url = primary;
                } else if (secondary != null) {
                    url = secondary;
                }
            }

            String primaryUrl = url;
            String name = channel.getName();

            // Switching to a different channel name drops the old guard, so its pending timers no
            // longer match active.
            if (active != null && !name.equals(active.channelName)) {
                reset();
            }
            if (active == null) {
                String secondaryUrl = channel.getUrl(0);
                // A guard is created only when there is a distinct index-0 URL to fall back to;
                // identical or missing URLs mean nothing is timed.
                if (primaryUrl != null && secondaryUrl != null && !primaryUrl.equals(secondaryUrl)) {
                    active = new PlaybackGuard(player, scheduler, name, channelIndex, secondaryUrl);
                }
            }

        }

        return url;
    }

    public static void reset() {
        if (active != null && active.channelIndex > 0) {
            stopping = false;
        }
        active = null;
    }

    public static void onStopTimer(Object target) {
        PlaybackGuard guard = active;
        // Timers left over from a replaced guard, and stop timers firing while paused, do nothing.
        if (guard == target && !guard.paused) {
            guard.stopStream();
        }
    }

    public static void onCheckTimer(Object target) {
        PlaybackGuard guard = active;
        if (guard == target) {
            long now = System.currentTimeMillis();
            // startedAt is 0 while paused, so no re-arm happens then; resumeClock schedules the
            // timer instead.
            if (guard.startedAt != 0L) {
                // For example, 20000 ms banked plus 5000 since start gives 25000; with a 30000
                // timeout this re-arms for 5000. With 10000 since start the total is 30000, so the
                // stream switches.
                int totalMs = guard.elapsedMs + (int)(now - guard.startedAt);
                if (totalMs >= StreamConfig.downshiftTimeout) {
                    // limit reached, switch to the alternate url
                    guard.stopStream();
                    return;
                }
                // re-arm
                int remaining = StreamConfig.downshiftTimeout - totalMs;
                guard.scheduler.scheduleOnce(Constants.downshiftTimer, remaining, guard);
            }
        }
    }

    public static void markPaused() {
        PlaybackGuard guard = active;
        if (guard != null) {
            guard.paused = true;
            guard.pausedAt = System.currentTimeMillis();
        }
    }

    public static void resumeClock() {
        PlaybackGuard guard = active;
        if (guard != null && !stopping) {
            long now = System.currentTimeMillis();
            guard.startedAt = now;
            // don't reset unless paused for too long
            if (guard.pausedAt > 0L) {
                long pauseDuration = now - guard.pausedAt;
                // A pause shorter than StreamConfig.pauseResetTime keeps the banked time.
                if (pauseDuration >= StreamConfig.pauseResetTime) {
                    // long pause: restart the count
                    guard.elapsedMs = 0;
                }
            }
            guard.pausedAt = 0L;
            guard.paused = false;
            // schedule watchdog for remaining time
            long scheduleDelay = StreamConfig.downshiftTimeout - guard.elapsedMs;
            guard.scheduler.scheduleOnce(Constants.downshiftTimer, scheduleDelay, guard);
        }
    }

    public static void pauseClock() {
        PlaybackGuard guard = active;
        if (guard != null) {
            long now = System.currentTimeMillis();
            // The startedAt check keeps a second pauseClock without a resume from adding the same
            // interval twice.
            if (guard.startedAt != 0L) {
                // accumulate elapsed
                guard.elapsedMs += (int)(now - guard.startedAt);
                guard.startedAt = 0L;
                guard.pausedAt = now;
            }
        }
    }

    private void stopStream() {
        // Set before play, so any resolveUrl call from here on returns the index-0 URL.
        stopping = true;
        player.play(channelName, channelIndex, altUrl);
    }
}
