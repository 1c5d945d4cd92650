// Stands in for G4.c_2, the data transport runtime's wall-time clock as obfuscated in the app
// (transport-runtime is not on the build's class path): the current time in milliseconds.
package G4;

public final class c_2 {
    public long a() {
        return System.currentTimeMillis();
    }
}
