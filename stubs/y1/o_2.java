// Stands in for y1.o_2, media3 ExoPlayer's renderer event dispatcher (obfuscated internal name):
// the listener chain its "decoder disabled" task reports the decoder counters to.
package y1;

public abstract class o_2 {
    public Listener b;

    public static class Listener {
        public Host this$0;
    }

    public static class Host {
        public Sink r;
    }

    public interface Sink {
        void r(k1.g_2 counters);
    }
}
