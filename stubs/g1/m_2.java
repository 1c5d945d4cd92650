// Stands in for g1.m_2, an internal class of a library as obfuscated in the app (no served artifact
// has it): only its callback type a_2, which the app's class implements without calling.
package g1;

public class m_2 {
    public interface a_2 {
    }
}
