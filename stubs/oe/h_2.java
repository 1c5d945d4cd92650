// Stands in for oe.h_2, RxJava's Observable as obfuscated in the app (RxJava is not served): a(o)
// subscribes an observer.
package oe;

public abstract class h_2 {
    public final void a(we.c_2 observer) {
        subscribe(observer);
    }

    protected abstract void subscribe(we.c_2 observer);
}
