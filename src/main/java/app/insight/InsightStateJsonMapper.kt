/*
 * Turns an InsightVo into one JSON member, so id a7 with state 2 becomes "a7":2.
 */
package app.insight

class InsightStateJsonMapper : (InsightVo) -> String {
    override fun invoke(p1: InsightVo): String {
        val id = p1.id
        val state = p1.state
        return "\"$id\":$state"
    }
}
