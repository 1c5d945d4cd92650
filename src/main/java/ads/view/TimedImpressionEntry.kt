package ads.view

/** Reported once the view has stayed at least [visibilityThreshold] percent visible for [requiredDuration] seconds. */
class TimedImpressionEntry(
    @JvmField val visibilityThreshold: Int,
    @JvmField val requiredDuration: Float,
    @JvmField val shouldReport: Boolean
) {
    /** Seconds since tracking began at which the view became visible enough, or -1. */
    @JvmField
    var visibleSince: Float = -1.0f
}
