package ads.view

/** Reported at [triggerTime] seconds when the view's visible percent meets [visibilityThreshold] as [whenVisible] asks. */
class ImpressionEntry(
    @JvmField val triggerTime: Float,
    @JvmField val visibilityThreshold: Int,
    @JvmField val whenVisible: Boolean
)
