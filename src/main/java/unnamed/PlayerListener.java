/*
 * Told of the player's events by PlayerEventHandler, on the UI thread. The program implements it
 * and hands it over through ControllerHandle.show.
 */
package unnamed;

public interface PlayerListener {
    void onStarted();

    void onEndOfMedia();

    void onError();

    void onBufferingStarted();

    void onBufferingEnded();

    void onResumeFailed();

    void onPaused();

    void onMediaStarted();

    void onUnknownEvent();
}
