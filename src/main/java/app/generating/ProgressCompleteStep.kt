package app.generating

import app.steps.AnimationCallback

/** The plan step whose frame shrinks to its footer once its progress has reached the end. */
class ProgressCompleteStep(
    val host: PlanGeneratingFragment,
    val holder: PlanGeneratingFragment.StepViewHolder,
    val tracker: AnimationCallback
)
