/*
 * Builds crash-report ProcessInfo records, either for one given process or for every running
 * process that shares the app's uid. Each record in the list is marked default when its name
 * equals the app's default process name.
 */
package crashlytics

import android.app.ActivityManager
import android.content.Context
import crashreport.ProcessInfo

object ProcessUtils {
    /**
     * The result is always marked non-default. For example, flags 6 include bit 4, so the
     * importance becomes 0; flags 3 do not, so the given importance is kept.
     */
    fun buildProcessInfo(
            pid: Int,
            importance: Int,
            processName: String,
            immutableBuildFlags: Int
    ): ProcessInfo {
        // Bit 4 of the flags reports the importance as 0 instead of the given value.
        val reportedImportance =
                if (immutableBuildFlags and 4 != 0) 0 else importance
        return ProcessInfo.Builder()
                .setProcessName(processName)
                .setPid(pid)
                .setImportance(reportedImportance)
                .setDefault(false)
                .build()
    }

    /**
     * @return a list of ProcessInfos for all running processes with the application's uid.
     */
    fun getSameUidProcessInfos(context: Context): ArrayList<ProcessInfo> {
        val defaultProcess = context.applicationInfo.processName
        val uid = context.applicationInfo.uid
        // A missing ActivityManager or a null process list gives an empty list instead of an
        // error.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = (activityManager?.runningAppProcesses ?: emptyList()).filterNotNull()
        val sameUidProcesses = processes.filter {
            it.uid == uid
        }
        return sameUidProcesses.mapTo(ArrayList(sameUidProcesses.size)) {
            // One running process with a null name throws NullPointerException and aborts the
            // whole list.
            val processName = it.processName ?: throw NullPointerException("Null processName")
            // The record is marked default only when the process name equals
            // applicationInfo.processName.
            ProcessInfo.Builder()
                .setProcessName(processName)
                .setPid(it.pid)
                .setImportance(it.importance)
                .setDefault(it.processName == defaultProcess)
                .build()
        }
    }
}
