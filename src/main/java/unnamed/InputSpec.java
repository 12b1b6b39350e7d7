/*
 * What an input view asks for: the input type ("numeric" or none for the form elements), the
 * prompt shown above the field, the key its value is kept under and the length limit.
 */
package unnamed;

public class InputSpec {
    public String type;
    public String prompt;
    public String key;
    public int maxLength;
}
