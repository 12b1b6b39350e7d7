/*
 * The callback of a record query; RecordFetcher only passes it on to the service.
 */
package unnamed;

public interface QueryCallback {
}
