package adunit

/**
 * A label of the plan screen's ad placement.
 */
class PlanLabel(val value: String)
