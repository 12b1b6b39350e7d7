package unnamed;

/**
 * An unboxed size.
 */
public final class Size
{
    /**
     * Plain width and height values.
     */
    public int width;
    public int height;
}
