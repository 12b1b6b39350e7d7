/*
 * Tests OfferList's time rules on a fixed clock, with start times and durations in seconds.
 * findOffer returns a started, unended offer of the asked type code, and removeExpired drops ended
 * offers. renew asks again only near the end of its window.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class OfferListTest {
    private static final long NOW = 1700000000000L;
    private final OfferList list = new OfferList(new OfferManager(), 1);

    private <T extends Offer> T add(T offer, long startSecondsFromNow, int duration) {
        offer.startTime = NOW / 1000 + startSecondsFromNow;
        offer.duration = duration;
        list.offers.addElement(offer);
        return offer;
    }

    @Test
    public void findsTheLastStartedUnexpiredOfferOfTheType() {
        add(new ServiceOffer(), -100, 3600);
        ItemOffer item = add(new ItemOffer(), -100, 3600);
        ServiceOffer last = add(new ServiceOffer(), -10, 3600);
        add(new ServiceOffer(), -7200, 3600);
        add(new ServiceOffer(), 100, 3600);
        assertSame(last, list.findOffer(0, NOW, NOW, 2));
        assertSame(item, list.findOffer(0, NOW, NOW, 1));
        assertNull(list.findOffer(0, NOW, NOW, 3));
        // At NOW - 200 s, the -100 s and -10 s offers have not started and the -7200 s one already
        // ended at -3600 s, so nothing matches.
        assertNull(list.findOffer(0, NOW - 200000, NOW, 2));

        ServiceOffer media = add(new ServiceOffer(), 0, 60);
        media.startTime = 0;
        media.mediaBasedStartTime = 30;
        // With a base 60 s back, the media offer starts at -30 s and is found. With a base 10 s
        // back it would start at +20 s, so the -10 s offer is found instead.
        assertSame(media, list.findOffer((int) (NOW / 1000) - 60, NOW, NOW, 2));
        assertSame(last, list.findOffer((int) (NOW / 1000) - 10, NOW, NOW, 2));
    }

    @Test
    public void removesOnlyExpiredOffers() {
        add(new ServiceOffer(), -7200, 3600);
        ServiceOffer kept = add(new ServiceOffer(), -10, 3600);
        // This one ends exactly at NOW and is removed along with the one that ended an hour ago.
        add(new ItemOffer(), -60, 60);
        list.removeExpired(0, NOW);
        assertEquals(1, list.offers.size());
        assertSame(kept, list.offers.elementAt(0));
    }

    @Test
    public void renewsFromTheServiceOnlyNearTheEndOfItsWindow() {
        long now = System.currentTimeMillis();
        list.renew(now);
        assertEquals(1, list.offers.size());
        assertEquals("1", ((ServiceOffer) list.offers.elementAt(0)).channelIds);
        assertEquals(now + 300000, list.renewUntil);

        list.offers.removeAllElements();
        list.renew(now + 5000);
        assertEquals(0, list.offers.size());
        // At 290 s, 10 s before renewUntil, it renews, while at 5 s it did not. renewUntil grows
        // from now + 300000 to now + 600000, so it counts from the old end, not from the call.
        list.renew(now + 290000);
        assertEquals(1, list.offers.size());
        assertEquals(now + 600000, list.renewUntil);

        OfferList other = new OfferList(list.owner, 2);
        other.renew(now);
        assertEquals("2", ((ServiceOffer) other.offers.elementAt(0)).channelIds);
    }
}
