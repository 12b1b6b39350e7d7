/*
 * Mutable record pairing a name, priority and enabled flag with an EntryHandler; the no-argument
 * constructor leaves every field at its default.
 */
package unnamed;

public final class ConfigEntry {
    public String name;
    public int priority;
    public boolean enabled;
    public EntryHandler handler;

    public ConfigEntry() {
    }

    public ConfigEntry(String name, int priority, boolean enabled, EntryHandler handler) {
        this.name = name;
        this.priority = priority;
        this.enabled = enabled;
        this.handler = handler;
    }
}
