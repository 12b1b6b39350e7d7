/*
 * Checks the XML form of the offer and menu-item classes through ObjectWriter and ObjectReader.
 * Nested items carry xsi:type only where their class differs from the declared one, and null
 * fields and arrays are left out. Special characters survive a round trip, and accept calls the
 * visitor overload for the object's own class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.junit.Test;

public class ObjectWriterTest {
    /**
     * The namespace declaration is expected once, on the outermost element; nested elements in the
     * expected strings never repeat it.
     */
    private static final String XSI = " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

    @Test
    public void writesOfferWithTypeOnlyWhereDeclaredTypeDiffers() throws Exception {
        SmsOffer sms = new SmsOffer();
        sms.itemId = 4;
        sms.label = "Vote";
        sms.shortCode = "1234";
        sms.input = new InputSpec();
        sms.input.key = "zip";
        sms.input.maxLength = 5;
        sms.body = new TextTemplate();
        sms.body.fragments = new String[] {"VOTE ", "!"};
        sms.body.references = new FieldRef[] {new FieldRef()};
        sms.body.references[0].key = "zip";
        MenuItem plain = new MenuItem();
        plain.itemId = 5;
        ServiceOffer offer = new ServiceOffer("7,8", new MenuItem[] {sms, plain});

        StringWriter out = new StringWriter();
        offer.writeXml(new ObjectWriter(out), "offer", ServiceOffer.class);
        // The SMS item is declared as MenuItem, so it gets xsi:type smsOfferType. The plain item,
        // whose label is null, has no label attribute but still writes iconId 0.
        assertEquals("<offer duration=\"0\" startTime=\"0\" mediaBasedStartTime=\"0\" clipId=\"0\""
                + " channelIds=\"7,8\"" + XSI + ">"
                + "<offer xsi:type=\"smsOfferType\" id=\"4\" label=\"Vote\" iconId=\"0\" shortCode=\"1234\">"
                + "<input key=\"zip\" maxLength=\"5\" />"
                + "<body><fragment text=\"VOTE \" /><fragment text=\"!\" /><reference key=\"zip\" /></body>"
                + "</offer><offer id=\"5\" iconId=\"0\" /></offer>", out.toString());

        out = new StringWriter();
        // Declaring the supertype Offer makes the root carry xsi:type callToActionType, and an
        // empty item array leaves a self-closing element.
        new ServiceOffer("9", new MenuItem[0]).writeXml(new ObjectWriter(out), "o", Offer.class);
        assertEquals("<o xsi:type=\"callToActionType\" duration=\"0\" startTime=\"0\""
                + " mediaBasedStartTime=\"0\" clipId=\"0\" channelIds=\"9\"" + XSI + " />", out.toString());
        // Null references write nothing, so the body holds only its two fragments.
        sms.body.references = null;
        out = new StringWriter();
        new ObjectWriter(out).writeElements(sms.body, "body");
        assertEquals("<body" + XSI + "><fragment text=\"VOTE \" /><fragment text=\"!\" /></body>", out.toString());
        StringBuffer visited = new StringBuffer();
        OfferVisitor visitor = new OfferVisitor() {
            public void visit(ServiceOffer o) {
                visited.append("service ").append(o.channelIds);
            }

            public void visit(SmsOffer o) {
                visited.append(" sms ").append(o.shortCode);
            }
        };
        offer.accept(visitor);
        sms.accept(visitor);
        assertEquals("service 7,8 sms 1234", visited.toString());
    }

    @Test
    public void menuItemReadsBackWhatItWrote() throws Exception {
        MenuItem item = new MenuItem();
        item.itemId = 12;
        // The ampersand and angle brackets have to be escaped on write and restored on read for
        // this to match.
        item.label = "Tea & <cake>";
        item.iconId = 3;
        StringWriter out = new StringWriter();
        item.writeTo(new ObjectWriter(out), "item", MenuItem.class);

        MenuItem back = new MenuItem();
        back.readFrom(new ObjectReader(new ByteArrayInputStream(out.toString().getBytes("UTF-8"))));
        assertEquals(12, back.itemId);
        assertEquals("Tea & <cake>", back.label);
        assertEquals(3, back.iconId);

        // A null label is not written. Reading that back over an object whose label was set gives
        // null, so readFrom also clears a field that is absent from the input.
        item.label = null;
        out = new StringWriter();
        item.writeTo(new ObjectWriter(out), "item", MenuItem.class);
        back.readFrom(new ObjectReader(new ByteArrayInputStream(out.toString().getBytes("UTF-8"))));
        assertNull(back.label);
    }
}
