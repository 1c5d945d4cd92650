// Stands in for N4.b_2, an internal class of a library as obfuscated in the app (no served artifact
// has it): only its nested type a_2, which a constructor of the app's takes.
package N4;

public class b_2 {
    public interface a_2 {
    }
}
