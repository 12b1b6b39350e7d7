package unnamed;

import java.io.IOException;

/**
 * A single menu item.
 */
public class MenuItem implements Persistable
{
    /** The ID of this menu item. */
    public int itemId;
    
    /** The text label of this menu item, if any. */
    public String label;
    
    /** The identifier of the icon. */
    public int iconId;
    
    /**
     * Writes the id, label and iconId fields under the given name. The name parameter is used and
     * type is ignored.
     */
    void writeTo(ObjectWriter writer, String name, Class type) throws IOException {
        writer.startElement(name);
        writer.writeAttribute(itemId, "id");
        writer.writeAttribute(label, "label");
        writer.writeAttribute(iconId, "iconId");
        writer.endAttributes();
        writer.endElement(name);
    }
    
    /**
     * The reader fills this object's fields itself.
     */
    public void readFrom(ObjectReader reader) throws IOException {
        reader.read(this);
    }
}
