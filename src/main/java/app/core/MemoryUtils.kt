/*
 * Builds a one-line memory summary for reports. It gives this process's heap limit, allocated size
 * and free space. When the activity manager is available, it adds the device's available and total
 * memory and its low-memory flag.
 */
package app.core

import android.app.ActivityManager
import android.content.Context

object MemoryUtils {
    /** A line on the memory of the device and of this process, for error reports. */
    @JvmStatic
    fun getMemoryReport(context: Context): String {
        val runtime = Runtime.getRuntime()
        // Values are bytes divided by 1048576 with whole-number division, so 1.9 MB shows as 1MB.
        val mb = 1024 * 1024
        val report = StringBuilder()
        report.append("heap max=").append(runtime.maxMemory() / mb).append("MB")
            .append(", total=").append(runtime.totalMemory() / mb).append("MB")
            .append(", free=").append(runtime.freeMemory() / mb).append("MB")
        // Without the activity manager, the report ends after the heap figures.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (manager != null) {
            val info = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(info)
            report.append(", device avail=").append(info.availMem / mb).append("MB")
                .append(", device total=").append(info.totalMem / mb).append("MB")
                .append(", low=").append(info.lowMemory)
        }
        return report.toString()
    }
}
