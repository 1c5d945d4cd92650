package ui.outline

/** The radius of each corner of a view's outline, in pixels. */
class CornerRadii(
    val topLeft: Float,
    val topRight: Float,
    val bottomRight: Float,
    val bottomLeft: Float,
)
