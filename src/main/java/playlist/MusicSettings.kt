package playlist

import app.music2.MusicConfig

/** The background music that the user chose. */
object MusicSettings {
    @JvmStatic
    val instance: MusicSettings
        get() = this

    /** The file name of the chosen track ("" for none). */
    fun currentMusicId(): String = MusicConfig.selectedMusic

    fun currentId(): String = currentMusicId()
}
