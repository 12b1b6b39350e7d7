/*
 * Serialises an offer that holds a channel-id string and an array of menu items as one XML
 * element. The element carries duration, startTime, mediaBasedStartTime, clipId and channelIds as
 * attributes, followed by one child element named offer for each menu item. The two-argument
 * constructor zeroes the inherited timing and clip fields. accept passes the object to a visitor.
 */
package unnamed;

import java.io.IOException;

public class ServiceOffer extends Offer
{
    public MenuItem []offers;

    public ServiceOffer()
    {
    }

    public ServiceOffer( String channelIds, MenuItem[] offers )
    {
        duration = 0;
        startTime = 0;
        mediaBasedStartTime = 0;
        clipId = 0;
        this.channelIds = channelIds;
        this.offers = offers;
    }

    final void writeXml( ObjectWriter writer, String name, Class declaredType ) throws IOException
    {
        // the xsi:type attribute is only written when serialising as a different declared type
        boolean writeType = declaredType != ServiceOffer.class;
        writer.startElement( name );
        if( writeType )
        {
            // writeAttribute takes the value first and the name second, as the calls below show,
            // so this writes xsi:type with the value callToActionType.
            writer.writeAttribute( "callToActionType", "xsi:type" );
        }
        writer.writeAttribute( this.duration , "duration" );
        writer.writeAttribute( this.startTime , "startTime" );
        writer.writeAttribute( this.mediaBasedStartTime , "mediaBasedStartTime" );
        writer.writeAttribute( this.clipId , "clipId" );
        writer.writeAttribute( this.channelIds, "channelIds" );
        // All attributes must be written before endAttributes, and the child elements only after
        // it.
        writer.endAttributes();
        writer.writeElements( this.offers, "offer" );
        writer.endElement( name );
    }

    public final void accept( OfferVisitor visitor ) throws IOException
    {
        visitor.visit( this );
    }
}
