package adunit

/**
 * The ad unit id of the plan screen's ad placement.
 */
class PlanId(val value: String)
