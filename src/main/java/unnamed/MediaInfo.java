/*
 * Plain mutable holder for one media entry's link, image URL, texts and active flag.
 */
package unnamed;

public final class MediaInfo
{
    public String link;
    
    public String imageUrl;
    
    public String title;
    
    public String subtitle;
    
    public String description;
    
    public boolean active;
}
