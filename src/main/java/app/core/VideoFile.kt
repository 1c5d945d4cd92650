/*
 * Immutable pair of a video url and whether it loops.
 */
package app.core

data class VideoFile(
    val url: String,
    val loop: Boolean
)
