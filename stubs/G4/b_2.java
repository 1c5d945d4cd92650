// Stands in for G4.b_2, the data transport runtime's uptime clock as obfuscated in the app
// (transport-runtime is not on the build's class path): the time since boot in milliseconds.
package G4;

public final class b_2 {
    public long a() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
