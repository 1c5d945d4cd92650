// Stands in for oe.j_2, RxJava's ObservableOnSubscribe as obfuscated in the app (RxJava is not
// served): the work that emits to an emitter.
package oe;

public interface j_2 {
    void a(ye.a_2.a_3 emitter);
}
