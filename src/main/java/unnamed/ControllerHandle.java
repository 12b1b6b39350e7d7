/*
 * Gives callers one handle on a PlayerCore, reaching its player, scheduler, named-event table and
 * frame through PlayerCore's static accessors. Screen changes go through a transition and an
 * old-screen deactivate, new-screen activate sequence. Named events are kept one per tag by
 * cancelling before replacing. Audio muting and readiness defer to an active AudioManager when
 * there is one.
 */
package unnamed;

public final class ControllerHandle {
	ControllerHandle(PlayerCore controller) {
		this.controller = controller;
	}

	public final void close() {
		controller.close(true);
	}

	/**
	 * Only stops or pauses; which one is chosen by Config.stopInsteadOfPause.
	 */
	public final void togglePlayback() {
		if (Config.stopInsteadOfPause) {
			PlayerCore.getPlayer(controller).stopPlayback();
		} else {
			PlayerCore.getPlayer(controller).pausePlayback();
		}
	}

	public final boolean isPlaying() {
		return PlayerCore.getPlayer(controller).isPlaying();
	}

	/**
	 * Compares by reference, so a repeated call with the same screen does not reach PlayerCore.
	 */
	public final void setPendingScreen(Screen screen) {
		if (pendingScreen == screen) {
			return;
		}

		pendingScreen = screen;
		PlayerCore.setPendingScreen(controller, screen);
	}

	public final void setCurrentScreen(Screen screen) {
		if (currentScreen == screen) {
			return;
		}

		// Screen changes are ignored while the scheduler is not running.
		if (!PlayerCore.getScheduler(controller).running) {
			return;
		}

		// The transition is started from the old and new keys before the old screen is deactivated
		// and the new one activated.
		Transition.begin(currentScreen != null ? currentScreen.getTransitionKey() : null, screen != null ? screen.getTransitionKey() : null);

		if (currentScreen != null) {
			currentScreen.deactivate();
		}

		currentScreen = screen;
		PlayerCore.setCurrentScreen(controller, screen);

		if (currentScreen != null) {
			currentScreen.activate();
		}
	}

	public final Task scheduleOnce(Object payload, long delay, Object listener) {
		// Passes -1 as the interval, where scheduleNamed passes the caller's interval.
		return new ScheduledEvent(PlayerCore.getScheduler(controller), payload, listener, delay, -1L).start();
	}

	public final void cancel(String tag) {
		ScheduledEvent event = (ScheduledEvent)PlayerCore.getNamedEvents(controller).get(tag);

		if (event != null) {
			PlayerCore.getNamedEvents(controller).remove(tag);
			// The event is removed from the table and flagged, not removed from the scheduler.
			event.cancelled = true;
		}
	}

	public final void scheduleNamed(String tag, Object payload, long delay, long interval) {
		// Clearing the tag first keeps at most one live event per tag.
		cancel(tag);

		ScheduledEvent event = new ScheduledEvent(PlayerCore.getScheduler(controller), payload, null, delay, interval);
		PlayerCore.getNamedEvents(controller).put(tag, event);
		event.start();
	}

	public final void setBounds(int x, int y, int width, int height) {
		PlayerCore.getPlayer(controller).setPosition(x, y);
		PlayerCore.getPlayer(controller).setSize(width, height);
	}

	public final void show(String name, boolean loops, boolean resume, boolean forceMIDI, PlayerListener listener) {
		if (name == null) {
			return;
		}

		PlayerCore.getPlayer(controller).resume = resume;
		PlayerCore.getPlayer(controller).looping = loops;

		// The saved position survives only when both resume and loops are true; e.g. resume true
		// with loops false resets it to -1.
		if (!resume || !loops) {
			PlayerCore.getPlayer(controller).savedPosition = -1;
		}

		PlayerCore.getPlayer(controller).forceMidi = forceMIDI;
		// The listener is installed before play so it sees events from this playback.
		setListener(listener);
		PlayerCore.getPlayer(controller).play(name);
	}

	public void setListener(PlayerListener listener) {
		PlayerCore.setListener(controller, listener);
	}

	public final void setMuted(boolean mute) {
		// Mute requests are dropped while an AudioManager is active.
		if (AudioManager.getActive() != null) {
			return;
		}

		PlayerCore.getPlayer(controller).setMuted(mute);
	}

	public final boolean isReady() {
		if (AudioManager.getActive() != null) {
			return AudioManager.getActive().isReady();
		}

		return PlayerCore.getPlayer(controller).isReady();
	}

	public final long getTime() {
		return PlayerCore.getPlayer(controller).getTime();
	}

	public final int getLevel() {
		return PlayerCore.getPlayer(controller).getLevel();
	}

	public final void setLoops(int loops) {
		PlayerCore.getPlayer(controller).setLoopCount(loops);
	}

	public final boolean isActive() {
		return PlayerCore.getPlayer(controller).isActive();
	}

	public final int getFrameWidth() {
		return PlayerCore.getFrame(controller).width;
	}

	public final int getFrameHeight() {
		return PlayerCore.getFrame(controller).height;
	}

	public final PlayerCore controller;
	public Screen currentScreen;
	private Screen pendingScreen;
}
