// Stands in for te.a_2, RxJava's DisposableContainer as obfuscated in the app (RxJava is not
// served): a(d) adds, b(d) removes and disposes, c(d) removes without disposing.
package te;

public interface a_2<D> {
    boolean a(D disposable);

    boolean b(D disposable);

    boolean c(D disposable);
}
