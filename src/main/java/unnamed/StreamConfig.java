/*
 * Stream settings, in milliseconds: how long a stream may take to start, how long it plays before
 * the downshift to the channel's index-0 URL, and how long a pause must be to restart that count.
 */
package unnamed;

public final class StreamConfig {
    public static long playerStartCheckDelay = 15000;
    public static int downshiftTimeout = 120000;
    public static long pauseResetTime = 60000;
}
