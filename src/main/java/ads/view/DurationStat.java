package ads.view;

/** A stat sent once the ad has been at least [minPercent] visible for [duration] seconds. */
public class DurationStat {
    public final int minPercent;
    public final float duration;
    public final boolean requiresViewable;
    /** When the ad became visible enough, or -1. */
    public float viewStart = -1.0f;

    public DurationStat(int minPercent, float duration, boolean requiresViewable) {
        this.minPercent = minPercent;
        this.duration = duration;
        this.requiresViewable = requiresViewable;
    }
}
