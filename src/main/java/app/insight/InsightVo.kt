/*
 * Holds an immutable id and state pair that the mappers turn into JSON text. Its toString prints
 * the name InsightNewVo.
 */
package app.insight

data class InsightVo(
    val id: String,
    val state: Int
) {
    // equals和hashCode由data class自动生成

    override fun toString(): String = "InsightNewVo(id=$id, state=$state)"
}
