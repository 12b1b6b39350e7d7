/*
 * Keeps what the channels' offer lists share: the requester, the offer service that renews them.
 * getStartTime gives an offer's start in seconds since the epoch: its startTime when it has one,
 * else its mediaBasedStartTime counted from the start of the media.
 */
package unnamed;

public final class OfferManager {
    public final OfferService requester = new OfferService();

    public static long getStartTime(int mediaStart, Offer offer) {
        return offer.startTime > 0 ? offer.startTime : mediaStart + offer.mediaBasedStartTime;
    }
}
