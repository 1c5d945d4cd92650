/*
 * Stores a fresh click-data file. It makes sure the "click" folder under the app's files directory
 * exists, bumps a persisted counter to number the new file, and deletes every file already in the
 * folder. It then queues one DownloadRequest targeting the new file through BatchDownloader, with
 * a FileLogListener on that file. If the folder holds no files, nothing is deleted and no request
 * is queued.
 */
package face.yoga.exercise.massage.skincare.activity

import app.analytics.FileLogListener
import app.analytics.ServerTimeCache
import app.context.AppContextHolder
import app.download2.BatchDownloader
import app.log2.SettingsPrefs
import app.download3.DownloadRequest
import cipher.StringCipher
import java.io.File

// Clears the old click-data files and hands a newly numbered one to the batch downloader.
class ClickDataSaver {

    fun save() {
        val previousKey = ServerTimeCache.prefKey
        // The value set here is read back into the DownloadRequest below.
        ServerTimeCache.prefKey = StringCipher.decode("", "")
        val folderPath =
            AppContextHolder.getContext().getFilesDir().toString() + File.separator + "click"
        val file = File(folderPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        if (!file.exists()) {
            // Retries mkdirs up to five more times and stops at the first success.
            var i = 0
            while (true) {
                if (i >= 5) {
                    break
                }
                if (file.mkdirs()) {
                    break
                }
                i++
            }
            file.exists()
        }
        // The counter is the stored value plus one and is saved back before use; a stored 4 gives
        // count 5 and the name "clickdata 5.json".
        val count =
            SettingsPrefs.getLongValue(AppContextHolder.getContext(), StringCipher.decode("", "")) + 1L
        SettingsPrefs.putLongAndNotify(AppContextHolder.getContext(), StringCipher.decode("", ""), count)
        val dataFile = File("$folderPath${File.separator}clickdata $count.json")
        val parentFile = dataFile.parentFile
        if (parentFile != null) {
            // The new file has not been created yet, so this listing holds only earlier files,
            // which the loop removes.
            val listFiles = parentFile.listFiles()
            if (listFiles != null && listFiles.isNotEmpty()) {
                for (oldFile in listFiles) {
                    oldFile.delete()
                }
                val arrayList = ArrayList<DownloadRequest>()
                arrayList.add(
                    DownloadRequest(
                        28,
                        dataFile,
                        ServerTimeCache.prefKey,
                        null
                    )
                )
                BatchDownloader.instance.value.downloadBatch(
                    11113L,
                    arrayList,
                    FileLogListener(dataFile),
                )
            }
        }
    }
}
