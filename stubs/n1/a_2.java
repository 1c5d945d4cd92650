// Stands in for n1.a_2, an internal class of a library as obfuscated in the app (no served
// artifact has it): only the member the app calls. Its g(Object) takes a value later on the
// main thread; here it keeps it.
package n1;

public class a_2 {
    public Object last;

    public void g(Object value) {
        last = value;
    }
}
