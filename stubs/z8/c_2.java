// Stands in for z8.c_2, a Firebase singleton under an obfuscated name (not identified), kept in b.
package z8;

public final class c_2 {
    public static c_2 b;
}
