package unnamed;

import java.util.Vector;

public final class OfferList {
	private String tag;
	public Vector offers;
	public long renewUntil;
	private long nextRenewal;
	public final OfferManager owner;

	public OfferList(OfferManager owner, int id) {
		this.owner = owner;
		tag = (id != 0) ? String.valueOf(id) : null;
		offers = new Vector();
	}

	/** Search for an offer that, for media started at mediaStart, has started at the given time
	    and is not yet expired at now; the last matching offer of the given type is returned. */
	public final Offer findOffer(int mediaStart, long time, long now, int unitType) {
		Offer result = null;
		// Earliest start among offers not yet active; it is only tracked here and never returned.
		long nextExpiry = Long.MAX_VALUE;

		for (int i = 0; i < offers.size(); i++) {
			final Offer offer = (Offer)offers.elementAt(i);

			// Don't include expired offers
			long startSeconds = OfferManager.getStartTime(mediaStart, offer);
			// Start time and duration are in seconds; multiply by 1000 to compare with now in
			// milliseconds.
			long expiration = (startSeconds + offer.duration) * 1000;

			if (now < expiration) {
				long start = startSeconds * 1000;

				if (time >= start) {
					// the offer would be active given the time...
					if (unitType == 1) {
						// Later matches overwrite earlier ones, so the last qualifying offer in
						// vector order wins; any other unitType never matches.
						if (offer instanceof ItemOffer) {
							result = offer;
						}
					} else if (unitType == 2) {
						if (offer instanceof ServiceOffer) {
							result = offer;
						}
					}
				} else {
					// remember the earliest one to become active
					nextExpiry = Math.min(start, nextExpiry);
				}
			}
		}

		return result;
	}

	public final void renew(long now) {
		// Skip while more than 15 seconds of coverage remain, or within 15 seconds of the last
		// request, so requests are throttled.
		if ((now < renewUntil - 15*1000)
				|| (now < nextRenewal)) {
			return;
		}

		// Extend from the end of the covered window so windows join without a gap; if coverage
		// already lapsed, start from now.
		long from = Math.max(now, renewUntil);
		// 5-minute duration
		long duration = 5*60*1000;
		renewUntil = from + duration;
		nextRenewal = now + 15*1000;

		owner.requester.requestOffers(tag,
				from,
				duration,
				this,
				new Long(System.currentTimeMillis()));
	}

	public final void removeExpired(int mediaStart, long now) {
		// The index only advances when nothing was removed, because removeElementAt shifts later
		// elements down.
		for (int i = 0; i < offers.size(); ) {
			Offer offer = (Offer)offers.elementAt(i);
			long expiration = (OfferManager.getStartTime(mediaStart, offer) + offer.duration) * 1000;

			if (now >= expiration) {
				offers.removeElementAt(i);
			} else {
				++i;
			}
		}
	}
}
