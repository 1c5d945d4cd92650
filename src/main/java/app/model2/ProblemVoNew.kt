package app.model2

data class ProblemVoNew(
    var isSelected: Boolean,
    val text: String,
    val type: Int,
    val image: Int,
)
