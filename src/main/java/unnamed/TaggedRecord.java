/*
 * Plain record of a numeric id, a name and a target; the constructor stores its tag argument as
 * the name.
 */
package unnamed;

public final class TaggedRecord {
    public int id;
    public String name;
    public Target2 target;

    public TaggedRecord() { }

    public TaggedRecord(int id, String tag, Target2 target) {
        this.id = id;
        this.name = tag;
        this.target = target;
    }
}
