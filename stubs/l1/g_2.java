// Stands in for l1.g_2, media3 ExoPlayer's analytics collector (obfuscated internal name):
// the members its release task calls.
package l1;

public abstract class g_2 {
    /** The collector's listener set; released last. */
    public Listeners f;

    public interface Listeners {
        void d();
    }

    /** Builds the event time of the current playback position. */
    public abstract Object g0();

    /** Sends one event to every listener. */
    public abstract void l0(Object eventTime, int eventFlag, Object event);
}
