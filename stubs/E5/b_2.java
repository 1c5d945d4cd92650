// Stands in for E5.b_2, the "player released" event of media3 ExoPlayer's analytics collector
// (obfuscated internal name): it carries the event time it is sent with.
package E5;

public final class b_2 {
    public final Object a;

    public b_2(Object eventTime) {
        this.a = eventTime;
    }
}
