package app.model2

/** A row of the coach voice list: its title and icon, the voice it speaks with and its states. */
class VoiceItem(
    @JvmField val titleResId: Int,
    @JvmField val leftIcon: Int,
    @JvmField val itemType: Int,
    @JvmField val speakText: String,
    @JvmField var playStatus: Int,
    @JvmField var itemStatus: Int,
    @JvmField var progress: Int = -1
)
