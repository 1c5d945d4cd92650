// Stands in for q.f0_2, a library's internal class (obfuscated internal name) whose task the app's
// tagged runnable runs: only the member it calls.
package q;

public abstract class f0_2 {
    public abstract void c(boolean value);
}
