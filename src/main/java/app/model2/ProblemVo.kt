/*
 * A problem option with text, a type code and a selection flag that can change.
 */
package app.model2

data class ProblemVo(
    val text: String, val type: Int, @JvmField var isSelected: Boolean
)
