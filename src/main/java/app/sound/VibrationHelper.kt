package app.sound

import android.media.AudioAttributes
import android.media.SoundPool
import android.util.SparseIntArray
import app.context.AppContextHolder
import app.voice.GuidePrefs

/**
 * The workout's sound effects (the count ticks and the end chime): the raw sound set for each
 * index, and the user's switch and volume for them, kept in [GuidePrefs] under "sound_mute" and
 * "sound_effect_volume".
 */
object VibrationHelper {

    private const val KEY_MUTE = "sound_mute"
    private const val KEY_VOLUME = "sound_effect_volume"

    @JvmField
    var muted: Boolean = false

    @JvmField
    var volume: Float = 1f

    /** Reads the stored switch and volume once. */
    @JvmField
    val lazyValue: Lazy<Unit> = lazy {
        val prefs = GuidePrefs.prefs()
        muted = prefs.getBoolean(KEY_MUTE, false)
        volume = prefs.getFloat(KEY_VOLUME, 1f)
    }

    init {
        lazyValue.value
    }

    val state: Unit
        get() = lazyValue.value

    var soundMuted: Boolean
        get() {
            state
            return muted
        }
        set(value) {
            muted = value
        }

    var isSoundMute: Boolean
        get() = soundMuted
        set(value) {
            muted = value
        }

    var soundVolume: Float
        get() {
            state
            return volume
        }
        set(value) {
            volume = value
        }

    var soundEffectVolume: Float
        get() = soundVolume
        set(value) {
            volume = value
        }

    private val soundIds = SparseIntArray()

    private val soundPool: SoundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
    }

    /** Sets the raw sound [rawResId] as the effect [index]. */
    @JvmStatic
    fun configure(index: Int, rawResId: Int) {
        soundIds.put(index, soundPool.load(AppContextHolder.get(), rawResId, 1))
    }

    /** Plays the effect [index], unless the effects are switched off. */
    @JvmStatic
    fun vibrate(index: Int) {
        if (soundMuted) return
        val soundId = soundIds.get(index, 0)
        if (soundId != 0) {
            soundPool.play(soundId, soundVolume, soundVolume, 1, 0, 1f)
        }
    }

    @JvmStatic
    fun trigger(index: Int) = vibrate(index)

    /** Plays the effect [index] at the volume just set, so the user hears it. */
    @JvmStatic
    fun refresh(index: Int) = vibrate(index)
}
