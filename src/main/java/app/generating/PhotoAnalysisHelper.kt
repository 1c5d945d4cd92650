package app.generating

/** The plan step whose check mark gives way to the spinner once its progress has reached the end. */
class PhotoAnalysisHelper(
    val host: GeneratingPlanFragment,
    val holder: GeneratingPlanFragment.StepViews,
    val callback: GeneratingPlanFragment.ProgressCallback
)
