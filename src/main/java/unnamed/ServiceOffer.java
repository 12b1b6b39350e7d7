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

    final void writeXml( ObjectWriter writer, String name, Class class2 ) throws IOException
    {
        // the xsi:type attribute is only written when serialising as a different declared type
        boolean flag = class2 != (s_class != null ? s_class : (s_class = loadClass( "unnamed.ServiceOffer" )));
        String elementName = name;
        ServiceOffer offer = this;
        ObjectWriter xmlwriter = writer;
        writer.startElement( elementName );
        if( flag )
        {
            // writeAttribute takes the value first and the name second, as the calls below show,
            // so this writes xsi:type with the value callToActionType.
            xmlwriter.writeAttribute( "callToActionType", "xsi:type" );
        }
        xmlwriter.writeAttribute( offer.duration , "duration" );
        xmlwriter.writeAttribute( offer.startTime , "startTime" );
        xmlwriter.writeAttribute( offer.mediaBasedStartTime , "mediaBasedStartTime" );
        xmlwriter.writeAttribute( offer.clipId , "clipId" );
        xmlwriter.writeAttribute( offer.channelIds, "channelIds" );
        // All attributes must be written before endAttributes, and the child elements only after
        // it.
        xmlwriter.endAttributes();
        xmlwriter.writeElements( offer.offers, "offer" );
        xmlwriter.endElement( elementName );
    }

    public final void accept( OfferVisitor visitor ) throws IOException
    {
        visitor.visit( this );
    }

    /**
     * Holds the class looked up by name, so Class.forName runs only on the first writeXml call.
     */
    private static Class s_class;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers declare
     * nothing.
     */
    private static Class loadClass( String s )
    {
        try
        {
            return Class.forName( s );
        }
        catch( ClassNotFoundException classnotfoundexception )
        {
            throw new NoClassDefFoundError( classnotfoundexception.getMessage() );
        }
    }
}
