/*
 * Pairs an action id with one tip text; as a data class, its equality and hash use both fields.
 */
package app.callbacks

data class TipDataVo(
    val actionId: Int,
    val tip: String,
)
