/*
 * Keeps music settings in the "music_config" preference store through property delegates whose
 * keys come from string resources. enableMusic defaults to true and selectedMusic to
 * "yoga_03.mp3". isMusicMute and musicVolume read and write the same stored values, so setting
 * isMusicMute = true stores enableMusic = false.
 */
package app.music2

import face.yoga.exercise.massage.skincare.R
import app.context.ExplorePrefBase
import prefs.BooleanPref as BooleanPrefDelegate
import prefs.FloatPref as FloatPrefDelegate
import prefs.StringPref as StringPrefDelegate

object MusicConfig : ExplorePrefBase() {

    override fun prefName(): String {
        return "music_config"
    }

    var enableMusic: Boolean
        by BooleanPrefDelegate(
            true, contextProvider.getContext()?.getString(
                R.string.music2_data
            )
        )

    /**
     * The JVM names keep the generated getVolume accessor from clashing with the explicit
     * getVolume() below, and selectedMusic does the same for getSelectedMusic and
     * setSelectedMusic.
     */
    @get:JvmName("volumeValue")
    @set:JvmName("volumeValue")
    var volume: Float
            by FloatPrefDelegate(
                contextProvider.getContext()?.getString(R.string.music3_data)
            )

    @get:JvmName("selectedMusicValue")
    @set:JvmName("selectedMusicValue")
    var selectedMusic: String by StringPrefDelegate(
        "yoga_03.mp3",
        contextProvider.getContext()?.getString(R.string.music4_data),
        false
    )

    var isMusicMute: Boolean
        get() = !enableMusic
        set(value) {
            enableMusic = !value
        }

    var musicVolume: Float
        get() = volume
        set(value) {
            volume = value
        }

    fun getVolume(): Float = volume

    fun isMusicEnabled(): Boolean = enableMusic

    fun getSelectedMusic(): String = selectedMusic

    fun setSelectedMusic(music: String) {
        selectedMusic = music
    }
}
