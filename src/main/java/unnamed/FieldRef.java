/*
 * Names the input field whose value fills a place in a TextTemplate.
 */
package unnamed;

public class FieldRef {
    public String key;
}
