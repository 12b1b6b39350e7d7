/*
 * The record ids a result answers, joined with commas.
 */
package unnamed;

public class RecordRequest {
    public String ids;
}
