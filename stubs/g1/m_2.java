// Stands in for g1.m_2, an internal class of a library as obfuscated in the app (no served artifact
// has it): only its callback type a_2, an event told with each listener.
package g1;

public class m_2 {
    public interface a_2 {
        /** Told with each listener of an event. */
        void invoke(Object listener);
    }
}
