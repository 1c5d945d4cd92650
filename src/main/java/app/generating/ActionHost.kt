package app.generating

/** The plan step whose icon starts spinning once the growing animation has ended. */
class ActionHost(
    val host: PlanGeneratingFragment,
    val holder: PlanGeneratingFragment.StepViewHolder
)
