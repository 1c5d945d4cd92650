package adunit

/**
 * The ad unit path of the plan screen's ad placement.
 */
class PlanPath(val value: String)
