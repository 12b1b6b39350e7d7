/*
 * The records of a result.
 */
package unnamed;

public class RecordSet {
    public DataBlock[] records;
}
