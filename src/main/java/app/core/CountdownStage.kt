package app.core

data class CountdownStage(
    val text: String,
    val durationMillis: Long,
    val type: String
)
