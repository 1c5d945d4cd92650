// Stands in for a9.e_2, a Firebase component under an obfuscated name (not identified): the component
// that a factory makes from the V8.i_2 service it is given.
package a9;

public final class e_2 {
    public final Object service;

    public e_2(Object service) {
        this.service = service;
    }
}
