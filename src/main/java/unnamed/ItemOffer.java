/*
 * An offer of a single item; OfferList.findOffer looks for it with unit type 1.
 */
package unnamed;

public class ItemOffer extends Offer {
}
