/*
 * A selectable option whose selected, id and name getters read isSelected, type and text.
 */
package app.model2

data class ProblemVoNew(
    var isSelected: Boolean,
    val text: String,
    val type: Int,
    val image: Int,
) {
    val selected: Boolean get() = isSelected
    val id: Int get() = type
    val name: String get() = text
}
