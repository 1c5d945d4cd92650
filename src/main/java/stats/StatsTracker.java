package stats;

/** The stats an ad slot keeps of its ads. */
public final class StatsTracker {
}
