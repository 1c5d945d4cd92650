/*
 * Resolves and prepares the on-disk locations for cached speech audio under the app's files
 * directory, and also holds a few network and fragment helpers. getFile and getZipFile both go
 * through getDir. getDir picks between a locale-only layout and the buildPath layout (tts type,
 * locale, optional pitch) below getAudioDataDir, which splits man and woman voices by isAudioMan.
 * getAudioDataRoot and getAudioDataDir create their directories as a side effect of building the
 * path. File names are HashUtil.hash of the processed text, and a positive base data version adds
 * a base_data_<version> subfolder. deleteFile and deleteRecursively call each other to empty a
 * tree from the bottom up.
 */
package app.audio2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.audio.AudioResources
import app.tts.AudioParams
import app.util.HashUtil
import java.io.File
import java.io.FileNotFoundException

object AudioFileUtil {

    /**
     * Returns true only when the directory exists afterwards, and false for a null file. mkdirs is
     * tried up to five times, but the result is read from exists() rather than from mkdirs, so a
     * directory created by someone else between attempts still counts as success.
     */
    fun ensureDir(file: File?): Boolean {
        var i = 0
        if (file != null) {
            i = if (file.exists()) {
                1
            } else {
                var tries = 0
                while (tries < 5 && !file.mkdirs()) tries++
                if (file.exists()) 1 else 0
            }
        }
        return i != 0
    }

    /**
     * Creates an empty file and any missing parent directories, and stops without error at the
     * first step that fails. An existing file, or a path with no parent, is left alone.
     * createNewFile can still throw IOException, which reaches the caller.
     */
    fun createFile(file: File) {
        if (file.exists()) return
        if (file.parentFile == null) return
        if (!file.parentFile.exists()) {
            if (!ensureDir(file.parentFile)) return
        }
        if (!file.createNewFile()) return
        file.exists()
    }

    /**
     * Each child goes through deleteFile, which calls back here for subdirectories. A failing
     * child doesn't stop the loop: after every child has been tried, only the last IOException is
     * rethrown and the directory itself stays. A missing path returns quietly, while a regular
     * file fails the isDirectory requirement with IllegalArgumentException.
     */
    fun deleteRecursively(file: File) {
        if (!file.exists()) return
        require(file.exists()) { "$file does not exist" }
        require(file.isDirectory) { "$file is not a directory" }

        var error: java.io.IOException? = null
        // listFiles gives null when the directory can't be read, and that case becomes an
        // IOException here.
        val children = file.listFiles() ?: throw java.io.IOException("Failed to list contents of $file")
        var i = 0
        val length = children.size
        while (i < length) {
            try {
                deleteFile(children[i])
            } catch (e: java.io.IOException) {
                error = e
            }
            i++
        }
        if (error != null) {
            throw error
        }
        // This is reached only when every child was removed without error.
        if (!file.delete()) {
            throw java.io.IOException("Unable to delete directory $file.")
        }
    }

    /**
     * Joins dir, tts type, locale code and a non-empty pitch with the platform separator. For
     * example, dir "/d", type t, locale en and pitch p give "/d/t/en/p", and a null or empty pitch
     * gives "/d/t/en".
     */
    fun buildPath(dir: String, audioConfig: AudioParams): String {
        val sep = File.separator
        val type = audioConfig.ttsType
        val locale = AudioResources.getLocaleCode()
        val pitch = audioConfig.pitch
        val pitchStr = if (pitch == null || pitch.length == 0) "" else sep + pitch
        return dir + sep + type + sep + locale + pitchStr
    }

    /**
     * Directories go to deleteRecursively. For a plain file, exists() is read before the delete,
     * so a failed delete throws FileNotFoundException when nothing was there, and IOException when
     * the file was present but stayed.
     */
    fun deleteFile(file: File) {
        if (file.isDirectory) {
            deleteRecursively(file)
        } else {
            val wasDeleted = file.exists()
            if (!file.delete()) {
                if (!wasDeleted) {
                    throw FileNotFoundException("File does not exist: $file")
                }
                throw java.io.IOException("Unable to delete file: $file")
            }
        }
    }

    /**
     * Returns <root>/data for a man voice and <root>/woman_data otherwise, creating any missing
     * levels and returning an absolute path.
     */
    fun getAudioDataDir(context: Context, isAudioMan: Boolean): String {
        return if (isAudioMan) {
            ensureDirPath(getAudioDataRoot(context) + File.separator + "data")
        } else {
            ensureDirPath(getAudioDataRoot(context) + File.separator + "woman_data")
        }
    }

    /**
     * Builds <filesDir>/audio_data and creates it when absent.
     */
    fun getAudioDataRoot(context: Context): String {
        val filesDir = context.filesDir
        val sep = File.separator
        return ensureDirPath(filesDir.toString() + sep + "audio_data")
    }

    /**
     * The default-uri form is <locale>/<hash> with no leading slash, voice or pitch. The other
     * form starts with a slash and nests the package, man or woman, locale and optional pitch
     * before the hash, e.g. package p, woman, en, no pitch gives /p/woman/en/<hash>.
     */
    fun buildFileName(context: Context, audioConfig: AudioParams): String {
        return if (audioConfig.isVisitDefaultUri) {
            val locale = AudioResources.getLocaleCode()
            locale + "/" + HashUtil.hash(audioConfig.getProcessedText())
        } else {
            val packageName = context.packageName
            val manPart = if (audioConfig.isAudioMan) "/man" else "/woman"
            val localePart = "/" + AudioResources.getLocaleCode()
            val pitch = audioConfig.pitch
            val pitchPart = if (pitch == null || pitch.length == 0) "" else "/$pitch"
            "/$packageName$manPart$localePart$pitchPart/${HashUtil.hash(audioConfig.getProcessedText())}"
        }
    }

    /**
     * Puts the hashed processed text in getDir's directory, or in its base_data_<version>
     * subfolder when baseDataVersion is positive; zero or negative uses the flat layout. getDir
     * always creates the directory, but the file and the versioned subfolder are only made when
     * createFile is set, so TipManager's existence check passes false.
     */
    fun getFile(context: Context, audioConfig: AudioParams, createFile: Boolean): File {
        val file: File
        if (audioConfig.baseDataVersion > 0) {
            val baseDir = getDir(context, audioConfig)
            val sep = File.separator
            val version = audioConfig.baseDataVersion
            val hash = HashUtil.hash(audioConfig.getProcessedText())
            val path = "${baseDir}${sep}base_data_$version$sep$hash"
            file = File(path)
        } else {
            val baseDir = getDir(context, audioConfig)
            val sep = File.separator
            val hash = HashUtil.hash(audioConfig.getProcessedText())
            val path = "$baseDir$sep$hash"
            file = File(path)
        }
        if (createFile) {
            createFile(file)
        }
        return file
    }

    /**
     * Default-uri configs map to <audio data dir>/<locale>, and all others go through buildPath.
     * The ensureDir result is ignored, so the returned directory can still be missing if creation
     * failed.
     */
    fun getDir(context: Context, audioConfig: AudioParams): File {
        val file: File
        if (audioConfig.isVisitDefaultUri) {
            val dataDir = getAudioDataDir(context, audioConfig.isAudioMan)
            val sep = File.separator
            val locale = AudioResources.getLocaleCode()
            file = File(dataDir + sep + locale)
        } else {
            file = File(buildPath(getAudioDataDir(context, audioConfig.isAudioMan), audioConfig))
        }
        ensureDir(file)
        return file
    }

    /**
     * Uses the same layout as getFile, but the name is the processed text plus ".zip" rather than
     * its hash. The empty file is always created before returning.
     */
    fun getZipFile(context: Context, audioConfig: AudioParams): File {
        val file: File
        if (audioConfig.baseDataVersion > 0) {
            val baseDir = getDir(context, audioConfig)
            val sep = File.separator
            val version = audioConfig.baseDataVersion
            val text = audioConfig.getProcessedText()
            val path = "$baseDir${sep}base_data_$version$sep$text.zip"
            file = File(path)
        } else {
            val baseDir = getDir(context, audioConfig)
            val sep = File.separator
            val text = audioConfig.getProcessedText()
            val path = "$baseDir$sep$text.zip"
            file = File(path)
        }
        createFile(file)
        return file
    }

    /**
     * Creates the tree when absent and returns the absolute path whatever mkdirs reports.
     */
    fun ensureDirPath(s: String): String {
        val file = File(s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * Returns true at the first connected network in allNetworkInfo whose type is 0 or 1. A
     * missing service, an empty list or any exception (which is printed) gives false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
            val allNetworkInfo = connectivityManager?.allNetworkInfo ?: return false
            var index = 0
            val length = allNetworkInfo.size
            while (index < length) {
                val networkInfo = allNetworkInfo[index]
                if (networkInfo != null) {
                    val type = networkInfo.type
                    if ((type == 1 || type == 0) && networkInfo.isConnected) {
                        return true
                    }
                }
                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /** Merges into the existing arguments once the fragment's state is saved, otherwise sets them. */
    fun setArgumentsSafely(fragment: Fragment, bundle: Bundle) {
        // Assigning arguments after the state is saved makes Fragment throw IllegalStateException,
        // so the bundle is merged into the existing arguments instead. If there are no existing
        // arguments, the bundle is dropped.
        if (fragment.isStateSaved) {
            val existing = fragment.arguments
            existing?.putAll(bundle)
        } else {
            fragment.arguments = bundle
        }
    }

    /**
     * Static wrapper so Java callers reach the Fragment extension below.
     */
    @JvmStatic
    fun isFragmentAlive(fragment: Fragment, children: Boolean): Boolean = fragment.isFragmentAlive(children)
}

/**
 * True when the fragment can't be used: no live activity, not added, being removed
 * or detached; otherwise true only if [children] is set and the fragment is hidden.
 */
fun Fragment.isFragmentAlive(children: Boolean): Boolean {
    // The host activity is checked first, so a destroyed or finishing activity gives true even
    // while the fragment is still added.
    if (activity == null || activity!!.isDestroyed || activity!!.isFinishing) return true
    if (!isAdded || isRemoving || isDetached) return true
    return children && isHidden
}
