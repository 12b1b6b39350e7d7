/*
 * Reads back, through BufferedCharReader and kXML 2, what ObjectWriter wrote: a MessageEnvelope
 * or a menu item's id, label and iconId. Parse errors come out as IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ObjectReader {
    private final KXmlParser parser = new KXmlParser();

    public ObjectReader(InputStream stream) throws IOException {
        try {
            // The stream is decoded as UTF-8 and handed to the parser through a
            // BufferedCharReader.
            parser.setInput(new BufferedCharReader(new InputStreamReader(stream, "UTF-8")));
        } catch (XmlPullParserException e) {
            // Only the parser's message is kept in the IOException.
            throw new IOException(e.getMessage());
        }
    }

    public MessageEnvelope readEnvelope() throws IOException {
        Vector entries = new Vector();
        // The first start tag is the envelope itself; each start tag after it is taken as one
        // message, so an envelope with two message elements gives two entries.
        nextElement();
        while (nextElement()) {
            EnvelopeEntry entry = new EnvelopeEntry();
            entry.message = new EventMessage();
            // A missing interval attribute makes parseInt fail with NumberFormatException rather
            // than IOException.
            entry.message.interval = Integer.parseInt(parser.getAttributeValue(null, "interval"));
            // Any value but exactly "true", a missing attribute included, reads as false.
            entry.message.persistent = "true".equals(parser.getAttributeValue(null, "persistent"));
            entries.addElement(entry);
        }
        MessageEnvelope envelope = new MessageEnvelope();
        envelope.entries = new EnvelopeEntry[entries.size()];
        entries.copyInto(envelope.entries);
        return envelope;
    }

    public void read(MenuItem item) throws IOException {
        // The attributes come from the first start tag in the stream, whatever its name.
        nextElement();
        item.itemId = Integer.parseInt(parser.getAttributeValue(null, "id"));
        item.label = parser.getAttributeValue(null, "label");
        item.iconId = Integer.parseInt(parser.getAttributeValue(null, "iconId"));
    }

    /* Moves to the next start tag; false at the end of the document. */
    private boolean nextElement() throws IOException {
        try {
            int event;
            do {
                event = parser.next();
            } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT);
            // Text, end tags and other events are skipped; only a start tag or the end of the
            // document stops the loop.
            return event == XmlPullParser.START_TAG;
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
    }
}
