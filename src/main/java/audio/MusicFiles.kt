package audio

import android.content.Context
import app.music.MusicFileHelper

/** Whether the music track of this name has been downloaded. */
fun isMusicDownloaded(context: Context, musicName: String): Boolean =
    MusicFileHelper.getMusicFile(context, musicName).exists()
