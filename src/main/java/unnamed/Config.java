/*
 * Playback settings. stopInsteadOfPause makes the pause key stop the player.
 */
package unnamed;

public final class Config {
    public static boolean stopInsteadOfPause = false;
}
