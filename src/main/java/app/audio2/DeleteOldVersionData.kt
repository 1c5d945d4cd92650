/*
 * Cleans the directory chosen by AudioFileUtil.getDir once AudioPrefs holds a zip version, keeping
 * base_data_<version> for that version. The names inside that current folder are collected first
 * and then compared with each entry of the parent. Any exception, including the one raised when
 * the current folder is absent, is printed and stops the cleanup.
 */
package app.audio2

import android.content.Context
import app.tts.AudioParams
import java.io.File

/**
 * Removes older base data directories and loose files that the current
 * base data directory already holds, plus leftover "tempfb_" files.
 */
fun deleteOldVersionData(context: Context, audioConfig: AudioParams) {
    try {
        val zipVersion = AudioPrefs.getZipVersion(context, audioConfig)
        // A stored -1 or 0 means there is no current base data to keep, so nothing is removed.
        if (zipVersion <= 0) return
        val file = AudioFileUtil.getDir(context, audioConfig)
        val prefix = "base_data_" + zipVersion
        if (!file.exists() || file.length() <= 0) return
        val listFiles = file.listFiles()
        val listFiles2 = File(file, prefix).listFiles()
        // For example, base_data_3 holding a and b gives [a, b], and a loose a or b in the parent
        // then counts as a leftover copy.
        val list = ArrayList<String>(listFiles2.size)
        val length2 = listFiles2.size
        for (i in 0 until length2) {
            list.add(listFiles2[i].name)
        }
        val length3 = listFiles.size
        for (i in 0 until length3) {
            val f = listFiles[i]
            // With version 3, a directory base_data_2 is removed whole. base_data_3 itself falls
            // to the name check below and is kept unless it holds an entry of the same name.
            if (f.isDirectory &&
                f.name.startsWith("base_data", false) &&
                f.name != prefix
            ) {
                AudioLog.logVerbose("delete old version data=" + f.name)
                AudioFileUtil.deleteRecursively(f)
            } else {
                var compress: String? = null
                val s = f.name
                val size = list.size
                for (j in 0 until size) {
                    if ((list[j] as String) == s) {
                        compress = list[j] as String
                        break
                    }
                }
                // An entry that matches no current name and lacks the tempfb_ prefix is kept.
                if (compress == null && !f.name.startsWith("tempfb_", false)) continue
                AudioLog.logVerbose("delete old version data=" + f.name)
                f.delete()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
