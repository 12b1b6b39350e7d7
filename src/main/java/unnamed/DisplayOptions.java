/*
 * Plain mutable holder for enabled and visible flags, a title and a hint.
 */
package unnamed;

public final class DisplayOptions
{
    public boolean enabled;
    
    public boolean visible;
    
    public String title;
    
    public String hint;
}
