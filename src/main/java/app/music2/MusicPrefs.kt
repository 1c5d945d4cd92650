/*
 * Stores a per-music downloaded flag in the private "music_sp" preferences under "music_data_"
 * plus the id, for example "music_data_a.mp3". A missing key reads as false, and marking uses
 * apply(), which writes to disk asynchronously.
 */
package app.music2

import android.content.Context

private const val PREF_NAME = "music_sp"

private const val KEY_MUSIC_DATA = "music_data_"

fun isMusicDownloaded(context: Context,musicId: String): Boolean {
    val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    return sp.getBoolean(KEY_MUSIC_DATA+musicId, false)
}

fun markMusicDownloaded(context: Context, musicId: String) {
    val sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    sp.edit().putBoolean(KEY_MUSIC_DATA+musicId, true).apply()
}
