// Stands in for B2.c_2, the listener of B2.d_2 (an obfuscated class of an outside library): told when
// the source's animation ends (a) and starts (b).
package B2;

public interface c_2 {
    void a(d_2 source);

    void b(d_2 source);
}
