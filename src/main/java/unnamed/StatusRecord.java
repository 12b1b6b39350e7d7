/*
 * Plain mutable record of a level, count, kind, target and source.
 */
package unnamed;

public final class StatusRecord {
    public int level;

    public int count;
    public int kind;

    public Target target;

    public Source source;
}
