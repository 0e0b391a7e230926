/*
 * Holds a named option with an enabled flag, as two public fields.
 */
package unnamed;

public class DrawOption {

    public String name;
    @SuppressWarnings("unused")
    public boolean enabled;
}
