// Stand-in for konfetti-core's EmitterConfig (obfuscated as rf.b_2; konfetti is not served): a is
// how long the emitter runs in milliseconds, b the delay between two pieces in seconds.
package rf;

public final class b_2 {
    public long a;
    public float b;
}
