/*
 * An offer shown while a channel plays. duration and the start times are in seconds: startTime is
 * absolute (seconds since the epoch) and mediaBasedStartTime counts from the start of the media;
 * OfferManager.getStartTime picks between them.
 */
package unnamed;

public class Offer {
    public int duration;
    public long startTime;
    public int mediaBasedStartTime;
    public int clipId;
    public String channelIds;
}
