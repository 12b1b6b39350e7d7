/*
 * Menu item for an SMS offer that writes itself as a single XML element through ObjectWriter and
 * dispatches to OfferVisitor by its type.
 */
package unnamed;

import java.io.IOException;

public class SmsOffer extends MenuItem {
    public String shortCode;
    public String confirmText;
    public InputSpec input;
    public TextTemplate body;

    final void writeTo(ObjectWriter serializer, String tagName, Class expectedClass) throws IOException {
        // The xsi:type attribute is written only when the declared class for this element is
        // something other than SmsOffer, so a reader can recover the concrete type.
        boolean emitTypeAttr = expectedClass != SmsOffer.class;
        serializer.startElement(tagName);
        if (emitTypeAttr) {
            serializer.writeAttribute("smsOfferType", "xsi:type");
        }
        serializer.writeAttribute(this.itemId, "id");
        serializer.writeAttribute(this.label, "label");
        serializer.writeAttribute(this.iconId, "iconId");
        serializer.writeAttribute(this.shortCode, "shortCode");
        serializer.writeAttribute(this.confirmText, "confirmText");
        // The scalar fields are attributes, written before endAttributes; the nested input and body
        // are child elements, written after it.
        serializer.endAttributes();
        serializer.writeElements(this.input, "input");
        serializer.writeElements(this.body, "body");
        serializer.endElement(tagName);
    }

    public final void accept(OfferVisitor visitor) throws IOException {
        visitor.visit(this);
    }

}
