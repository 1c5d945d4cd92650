/*
 * Voice list row with text to speak, mutable play and item status, and progress that defaults to
 * -1.
 */
package app.model2

data class VoiceItemVo(
    val titleResId: Int,
    val leftIcon: Int,
    val itemType: Int,
    val speakText: String,
    var playStatus: Int,
    var itemStatus: Int,
    var progress: Int = -1
)
