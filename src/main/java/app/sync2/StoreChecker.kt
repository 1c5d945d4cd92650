package app.sync2

import app.core.AppUtils2
import java.io.File

/**
 * Merges the downloaded copy of the user's data with the one on the device: files of the copy
 * that the device lacks are taken over into the merged data. Returns 1 when the merged data
 * differs from the downloaded copy (it has to be uploaded), 0 when they are the same and -1 when
 * the merge fails.
 */
class StoreChecker(private val sync: CloudDataSync) : () -> Int {
    override fun invoke(): Int = try {
        val context = sync.context
        val remoteDir = AppUtils2.getRemoteDataDir(context)
        val mergedDir = AppUtils2.getUserDataDir(context, "merged_data_files")
        remoteDir.listFiles()?.forEach { remote ->
            val local = File(mergedDir, remote.name)
            if (!local.exists()) {
                remote.copyRecursively(local)
            }
        }
        val changed = mergedDir.walkTopDown().filter { it.isFile }.any { local ->
            val remote = File(remoteDir, local.relativeTo(mergedDir).path)
            !remote.isFile || !remote.readBytes().contentEquals(local.readBytes())
        }
        if (changed) 1 else 0
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}
