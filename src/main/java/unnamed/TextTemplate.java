/*
 * Text built from fixed fragments with field references between them; FormElement.formatText
 * fills the references.
 */
package unnamed;

public class TextTemplate {
    public String[] fragments;
    public FieldRef[] references;
}
