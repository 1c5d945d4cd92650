package ads.view;

/** A stat sent once playback reaches [position], when the ad's visibility agrees with [requiresViewable]. */
public class ProgressStat {
    public final float position;
    public final int minPercent;
    public final boolean requiresViewable;

    public ProgressStat(float position, int minPercent, boolean requiresViewable) {
        this.position = position;
        this.minPercent = minPercent;
        this.requiresViewable = requiresViewable;
    }
}
