/*
 * Handles the end of a config archive extraction. It checks that the folder "<name>_<version>"
 * under ConfigFiles.getDir holds every expected file name. Only then does it store that folder
 * name in settings and schedule ConfigLoadTask in the background to parse the folder's
 * config.json. The constructor values are the only state onComplete reads, and the folder name it
 * builds must match the one ConfigLoadTask reads.
 */
package app.discount

import android.content.Context
import app.context.AppContextHolder
import app.locale.util.CompatUtils
import app.log2.SettingsPrefs
import app.storage.ZipExtractor
import app.strings.NetUtils
import java.io.File

class ConfigCleanupTask(
    val context: Context,
    val configDir: File,
    val version: Int,
    val name: String
) : ZipExtractor.Callback2 {
    override fun onProgress() {}

    override fun onComplete() {
        val context = context
        var configDir = configDir
        val version = version
        val name = name
        // File.delete removes only a file or an empty directory. On a populated directory it
        // returns false and leaves the directory in place, and the result is not checked here.
        configDir.delete()
        // The folder checked is rebuilt from name and version, e.g. name "sale" and version 3 give
        // "<dir>/sale_3", the same layout that ConfigLoadTask and buildResourcePath read from.
        configDir = File(ConfigFiles.getDir(context), "${name + '_' + version}")
        configDir.absolutePath
        // Only the keys matter: each key is a file name that must be present, and the values are
        // never read.
        val expectedFiles: HashMap<String, String> = hashMapOf(
                NetUtils.decodeString("", "") to NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "") to NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "") to NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "") to NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "") to NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "") to NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "") to NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "") to NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "") to NetUtils.decodeString("", "")
            )

            // The config is loaded only once every expected file is present in the folder
            if (configDir.exists()) {
                val allPresent = try {
                    // If list() returns null (not a directory, or an I/O error), calling
                    // iterator() throws and the catch makes allPresent false.
                    val iterator = configDir.list().iterator()
                    while (iterator.hasNext()) {
                        // Each listed entry removes its matching key. Extra files and repeated
                        // names leave the map unchanged, so only a missing expected name keeps it
                        // non-empty.
                        expectedFiles.remove(iterator.next())
                        expectedFiles.size
                    }
                    expectedFiles.isEmpty()
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.toString()
                    false
                }
                if (allPresent) {
                    // The folder name is saved before the load is scheduled, so it stays recorded
                    // even if parsing later fails.
                    SettingsPrefs.putStringPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), name + '_' + version)
                    CompatUtils.runInBackground(ConfigLoadTask(version, name), 31)
                    val decodeString = NetUtils.decodeString("", "")
                    return
                }
            }
    }

    override fun onError(e : Exception) {
        NetUtils.decodeString("", "")
        e.message
    }
}
