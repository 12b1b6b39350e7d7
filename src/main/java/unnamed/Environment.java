package unnamed;

/**
 * Parent-linked key-value bindings; lookups fall back to the parent.
 */
public final class Environment
{
    /**
     * The root binds the empty key to the empty value.
     */
    public static final Environment ROOT = new Environment(null, "", "");
    
    /** The key. */
    private String key;
    
    /** The value. */
    private String value;
    
    /** The parent of this binding set. */
    private Environment parent;
    
    public Environment(Environment parent, String key, String value) {
        this.parent = parent;
        this.key = key;
        this.value = value;
    }
    
    /**
     * Looks the key up from this binding outward through its parents and returns the nearest
     * match, or null. A null key throws.
     */
    public final String lookup(String key) {
        Environment scope = this;
        
        do {
            if (key.equals(scope.key)) {
                return scope.value;
            }
        } while ((scope = scope.parent) != null);
        
        return null;
    }
}
