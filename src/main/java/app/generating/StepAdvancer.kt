package app.generating

/** The plan step whose arrow starts spinning once the widening animation has ended. */
class StepAdvancer(
    val host: GeneratingPlanFragment,
    val holder: GeneratingPlanFragment.StepViews
)
