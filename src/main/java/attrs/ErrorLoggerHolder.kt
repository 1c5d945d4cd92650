package attrs

import android.content.Context
import app.media.download.MediaFiles
import com.google.music.model.MusicData
import face.yoga.exercise.massage.skincare.activity.SplashActivity

/**
 * Holds where the music module sends its events: [logger] is set by the splash screen, [reporter]
 * by whoever wants the music states; events are dropped while they are unset.
 */
object ErrorLoggerHolder {
    @JvmField
    var logger: SplashActivity.ErrorReporter? = null

    @JvmField
    var reporter: Reporter? = null

    interface Reporter {
        fun report(event: String?, value: String?)
    }

    /** The track named [music] from the music list, or null. */
    @JvmStatic
    fun findMusic(context: Context?, music: String?): MusicData? =
        MediaFiles.loadMusicList(context).find { it.music == music }
}
