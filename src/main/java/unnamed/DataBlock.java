/*
 * A record: its id, status (1 when it came from the cache) and data.
 */
package unnamed;

public class DataBlock {
    public int id;
    public int status;
    public byte[] data;
}
