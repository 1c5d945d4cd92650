/*
 * Builds the on-disk path for a synthesized audio clip: audio_data/custom_data/<locale code> under
 * the app's files directory, with a file name that is a hex digest of the processed text. Equal
 * text in the same locale therefore maps to the same path.
 */
package app.ads

import android.content.Context
import app.audio.AudioResources
import app.util4.DigestAdapter
import app.tts.AudioParams
import app.util.ContextGuard
import java.io.File
import java.util.LinkedHashMap

object AudioStorage {
    @JvmField
    val cache = LinkedHashMap<Any?, Any?>()

    @JvmStatic
    fun getAudioFile(context: Context, audioParams: AudioParams): File {
        // The status is reset to -1 on every call, before any folder is touched.
        audioParams.status = -1
        val filesDir = context.filesDir
        val str = File.separator
        val file = File("$filesDir${str}audio_data")
        if (!file.exists()) {
            file.mkdirs()
        }
        val absolutePath = file.absolutePath
        val file2 = File("$absolutePath${str}custom_data")
        if (!file2.exists()) {
            file2.mkdirs()
        }
        val absolutePath2 = file2.absolutePath
        val file3 = File(ContextGuard.concat(absolutePath2, str, AudioResources.getLocaleCode()))
        if (!file3.exists()) {
            // Up to five attempts to create the folder.
            var i = 0
            while (true) {
                if (i >= 5) {
                    break
                }
                if (file3.mkdirs()) {
                    break
                }
                i++
            }
            // The result is not checked, so the path is returned even when the locale folder still
            // could not be created.
            file3.exists()
        }
        val separator = File.separator
        // For example, text digested to ab12… in locale code en gives
        // filesDir/audio_data/custom_data/en/ab12….
        val fileName = DigestAdapter.toHexDigest(audioParams.getProcessedText())
        return File("$file3$separator$fileName")
    }
}
