/*
 * Shared names: the payload of PlaybackGuard's downshift timer.
 */
package unnamed;

public final class Constants {
    public static final String downshiftTimer = "downshiftTimer";
}
