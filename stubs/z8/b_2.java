// Stands in for z8.b_2, a Firebase component under an obfuscated name (not identified): made from the
// z8.d_2 service and the z8.c_2 singleton.
package z8;

public final class b_2 {
    public final Object service;
    public final c_2 shared;

    public b_2(Object service, c_2 shared) {
        this.service = service;
        this.shared = shared;
    }
}
