// Stands in for W1.b_2, an internal class of a library as obfuscated in the app (no served artifact
// has it): only the value (c) the app reads.
package W1;

public class b_2 {
    public Object c;
}
