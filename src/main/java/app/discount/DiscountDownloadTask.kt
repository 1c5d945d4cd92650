package app.discount

import app.context.AppContextHolder
import app.locale.util.CompatUtils
import app.log2.SettingsPrefs
import app.strings.NetUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the discount config that was downloaded and unpacked last (saved as "<name>_<version>"
 * when its files were all there), so that the offers are ready at start.
 */
class DiscountDownloadTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val context = AppContextHolder.getContext()
            val saved = SettingsPrefs.getStringPref(context, NetUtils.decodeString("", ""), "")
            val split = saved.lastIndexOf('_')
            if (split <= 0) return
            val name = saved.substring(0, split)
            val version = saved.substring(split + 1).toIntOrNull() ?: return
            if (File(ConfigFiles.getDir(context), saved).isDirectory) {
                CompatUtils.runInBackground(ConfigLoadTask(version, name), 31)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
