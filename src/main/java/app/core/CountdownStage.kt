package app.core

data class CountdownStage(
    val text: String,
    val durationMillis: Long,
    val type: String
) {
    constructor(durationMillis: Long, text: String, type: String) : this(text, durationMillis, type)

    /** The text shown for the stage. */
    val label: String
        get() = text
}
