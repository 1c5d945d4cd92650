// Stands in for q1.g_2, media3's asynchronous MediaCodec callback (obfuscated internal name):
// the flush counter its flush task counts down under the lock.
package q1;

public abstract class g_2 {
    /** Lock of the counter and the error. */
    public final Object a = new Object();
    /** Pending flushes. */
    public long k;
    /** Set once shut down. */
    public boolean l;
    /** Error raised while flushing. */
    public IllegalStateException m;

    /** Called when the last pending flush completes. */
    public abstract void a();
}
