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
    
    /**
     * Runs a player event by its name. It does nothing when no listener is registered for the
     * player.
     */
    public final void run() {
        final PlayerListener view = PlayerCore.findListener(player.playerId);
        
        if (view == null) {
            return;
        }
        
        if ("STARTED".equals(event)) {
            player.setPlaying(true);
            view.onStarted();
        } else if ("END_OF_MEDIA".equals(event)) {
            player.setPlaying(false);
            view.onEndOfMedia();
        } else if ("ERROR".equals(event)) {
            player.setPlaying(false);
            view.onError();
        } else if ("BUFFERING_STARTED".equals(event)) {
            view.onBufferingStarted();
        } else if ("BUFFERING_ENDED".equals(event)) {
            view.onBufferingEnded();
        } else if ("RESUME_FAILED".equals(event)) {
            player.setPlaying(false);
            view.onResumeFailed();
        } else if ("PAUSED".equals(event)) {
            // PAUSED, the buffering events and "MEDIA STARTED" leave the playing flag unchanged.
            view.onPaused();
        } else if ("MEDIA STARTED".equals(event)) {
            view.onMediaStarted();
        } else {
            // Unknown events stop playback and notify the listener when stopOnUnknown is set.
            // Otherwise they are ignored.
            if (!stopOnUnknown) {
                return;
            }
            
            player.setPlaying(false);
            view.onUnknownEvent();
        }
    }
}
