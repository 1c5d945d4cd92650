// Stands in for p8.e_2, the exception of Firebase Installations (obfuscated internal name).
package p8;

public class e_2 extends Exception {
    public e_2() { super(); }
}
