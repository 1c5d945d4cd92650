// Stands in for D5.p_2, an internal class of a library as obfuscated in the app (no served artifact
// has it): only its listener type a_2, told with a token when something starts.
package D5;

public class p_2 {
    public interface a_2 {
        void invoke(Object token);
    }
}
