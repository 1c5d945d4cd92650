// Stands in for t1.C_2, a library's internal class (obfuscated internal name) whose task
// the app's dispatch runnable runs.
package t1;

public abstract class C_2 {
    public abstract void z();
}
