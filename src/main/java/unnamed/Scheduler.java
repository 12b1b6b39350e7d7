/*
 * Runs ControllerHandle's timed events. running is set while the app runs and cleared while it is
 * paused or closed; screen changes wait for it. deliver hands a fired event to its listener:
 * PlaybackGuard's start check reaches onStopTimer while the player has not started, its downshift
 * timer reaches onCheckTimer, and an event with no listener reaches the current screen as
 * handleEvent(null, payload). The last scheduler made is also the widgets' context: their
 * animation is suspended while it is not running, unless forceAnimation is set.
 */
package unnamed;

public final class Scheduler {
    static Scheduler current;

    public boolean running;
    public boolean forceAnimation;
    private final PlayerCore core;

    Scheduler(PlayerCore core) {
        this.core = core;
        current = this;
    }

    public final boolean isSuspended() {
        return !running;
    }

    final void deliver(Object payload, Object listener) {
        if (listener instanceof PlaybackGuard) {
            if (Constants.downshiftTimer.equals(payload)) {
                PlaybackGuard.onCheckTimer(listener);
            } else if (!PlayerCore.getPlayer(core).isPlaying()) {
                PlaybackGuard.onStopTimer(listener);
            }
        } else if (listener == null && core.currentScreen != null) {
            core.currentScreen.handleEvent(null, payload);
        }
    }
}
