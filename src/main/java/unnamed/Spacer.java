/*
 * Sets a form element's minimum and preferred size to width 1 and a given height, one font line by
 * default.
 */
package unnamed;

public final class Spacer extends Widget
{
    public Spacer()
    {
        this( Font.getInstance().getLineHeight() );
    }

    public Spacer( int i )
    {
        setMinimumSize( 1, i );
        setPreferredSize( 1, i );
    }
}
