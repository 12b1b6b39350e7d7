/*
 * Writes objects as XML through kXML 2. An element is written as startElement, its attributes
 * (value first, name second; a null value writes no attribute), endAttributes, its child elements
 * and endElement. A menu item writes itself through MenuItem.writeTo; an SMS offer's input and
 * body are written here as nested elements, a null one as nothing. The xsi prefix is declared on
 * the first element, so the xsi:type attributes that the offers write are namespace-well-formed.
 * The static write writes a MessageEnvelope as an envelope element with one message element per
 * entry, which ObjectReader.readEnvelope reads back.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.kxml2.io.KXmlSerializer;

public class ObjectWriter {
    private final KXmlSerializer out = new KXmlSerializer();

    public ObjectWriter(Writer writer) throws IOException {
        out.setOutput(writer);
        out.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
    }

    public static void write(Object object, OutputStream stream) throws IOException {
        Writer output = new OutputStreamWriter(stream, "UTF-8");
        ObjectWriter writer = new ObjectWriter(output);
        EnvelopeEntry[] entries = ((MessageEnvelope) object).entries;
        writer.startElement("envelope");
        for (int i = 0; i < entries.length; i++) {
            writer.startElement("message");
            writer.writeAttribute(entries[i].message.interval, "interval");
            writer.writeAttribute(String.valueOf(entries[i].message.persistent), "persistent");
            writer.endElement("message");
        }
        writer.endElement("envelope");
        output.flush();
    }

    public void startElement(String name) throws IOException {
        out.startTag(null, name);
    }

    public void writeAttribute(String value, String name) throws IOException {
        if (value != null) {
            out.attribute(null, name, value);
        }
    }

    /* int values widen to this one. */
    public void writeAttribute(long value, String name) throws IOException {
        out.attribute(null, name, String.valueOf(value));
    }

    /* kXML closes the start tag itself when content or the end tag follows. */
    public void endAttributes() {
    }

    public void writeElements(MenuItem[] items, String name) throws IOException {
        for (int i = 0; i < items.length; i++) {
            items[i].writeTo(this, name, MenuItem.class);
        }
    }

    public void writeElements(InputSpec spec, String name) throws IOException {
        if (spec != null) {
            startElement(name);
            writeAttribute(spec.type, "type");
            writeAttribute(spec.prompt, "prompt");
            writeAttribute(spec.key, "key");
            writeAttribute(spec.maxLength, "maxLength");
            endElement(name);
        }
    }

    public void writeElements(TextTemplate body, String name) throws IOException {
        if (body != null) {
            startElement(name);
            for (int i = 0; body.fragments != null && i < body.fragments.length; i++) {
                startElement("fragment");
                writeAttribute(body.fragments[i], "text");
                endElement("fragment");
            }
            for (int i = 0; body.references != null && i < body.references.length; i++) {
                startElement("reference");
                writeAttribute(body.references[i].key, "key");
                endElement("reference");
            }
            endElement(name);
        }
    }

    public void endElement(String name) throws IOException {
        out.endTag(null, name);
    }
}
