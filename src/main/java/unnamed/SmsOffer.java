/*
 * Menu item for an SMS offer that writes itself as a single XML element through XmlWriter and
 * dispatches to OfferVisitor by its type.
 */
package unnamed;

import java.io.IOException;

public class SmsOffer extends MenuItem {
    public String shortCode;
    public String confirmText;
    public InputSpec input;
    public MessageBody body;

    final void writeTo(XmlWriter serializer, String tagName, Class expectedClass) throws IOException {
        // The xsi:type attribute is written only when the declared class for this element is
        // something other than SmsOffer, so a reader can recover the concrete type.
        boolean emitTypeAttr = expectedClass != SmsOffer.class;
        serializer.startTag(tagName);
        if (emitTypeAttr) {
            serializer.writeField("smsOfferType", "xsi:type");
        }
        serializer.writeField(this.itemId, "id");
        serializer.writeField(this.label, "label");
        serializer.writeField(this.iconId, "iconId");
        serializer.writeField(this.shortCode, "shortCode");
        serializer.writeField(this.confirmText, "confirmText");
        // The scalar fields come before endAttributes and the nested input and body come after it;
        // moving a field across that call changes where it is written.
        serializer.endAttributes();
        serializer.writeField(this.input, "input");
        serializer.writeField(this.body, "body");
        serializer.endTag(tagName);
    }

    public final void accept(OfferVisitor visitor) throws IOException {
        visitor.visit(this);
    }

}
