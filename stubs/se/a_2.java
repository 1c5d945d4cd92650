// Stands in for se.a_2, RxJava's Consumer as obfuscated in the app (RxJava is not served): takes
// one value.
package se;

public interface a_2<T> {
    void accept(T t);
}
