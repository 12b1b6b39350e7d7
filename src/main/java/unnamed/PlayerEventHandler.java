/*
 * Delivers one named player event to the listener registered for the player's id, doing nothing
 * when no listener is found. STARTED sets the player's playing flag; END_OF_MEDIA, ERROR and
 * RESUME_FAILED clear it; buffering, PAUSED and "MEDIA STARTED" leave it unchanged. Names match
 * exactly and are case-sensitive.
 */
package unnamed;

final class PlayerEventHandler implements Runnable
{
    private final String event;
    private final boolean stopOnUnknown;
    private final MediaPlayer player;
    
    PlayerEventHandler(MediaPlayer player, String event, boolean stopOnUnknown) {
        this.player = player;
        this.event = event;
        this.stopOnUnknown = stopOnUnknown;
    }
    
    public final void run() {
        // The lookup happens when run executes, not at construction, so a listener removed in
        // between receives nothing.
        final PlayerListener listener = PlayerCore.findListener(player.playerId);
        
        if (listener == null) {
            return;
        }
        
        if ("STARTED".equals(event)) {
            // The flag is updated before the callback, so the listener already sees the new
            // playing state.
            player.setPlaying(true);
            listener.onStarted();
        } else if ("END_OF_MEDIA".equals(event)) {
            player.setPlaying(false);
            listener.onEndOfMedia();
        } else if ("ERROR".equals(event)) {
            player.setPlaying(false);
            listener.onError();
        } else if ("BUFFERING_STARTED".equals(event)) {
            listener.onBufferingStarted();
        } else if ("BUFFERING_ENDED".equals(event)) {
            listener.onBufferingEnded();
        } else if ("RESUME_FAILED".equals(event)) {
            player.setPlaying(false);
            listener.onResumeFailed();
        } else if ("PAUSED".equals(event)) {
            listener.onPaused();
        } else if ("MEDIA STARTED".equals(event)) {
            listener.onMediaStarted();
        } else {
            // Unknown events stop playback and notify the listener when stopOnUnknown is set.
            // Otherwise they are ignored.
            if (!stopOnUnknown) {
                return;
            }
            
            player.setPlaying(false);
            listener.onUnknownEvent();
        }
    }
}
