package musiclib

import android.content.Context
import app.media.download.MediaFiles
import com.google.music.model.MusicData

object MusicRepository {
    /** The background music track of this name, or null. */
    @JvmStatic
    fun find(context: Context, music: String?): MusicData? =
        MediaFiles.loadMusicList(context).find { it.music == music }
}
