/*
 * The type tag under which record query values are looked up in the cache.
 */
package unnamed;

public class QueryValue {
}
