/*
 * A visitor of offers: ServiceOffer.accept and SmsOffer.accept call the visit for their type.
 * The caller hands it in.
 */
package unnamed;

import java.io.IOException;

public interface OfferVisitor {
    void visit(ServiceOffer offer) throws IOException;

    void visit(SmsOffer offer) throws IOException;
}
