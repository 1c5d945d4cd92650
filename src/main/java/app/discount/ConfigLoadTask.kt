/*
 * Background job that reads "<name>_<version>/config.json" from the config directory, parses it
 * with DiscountConfigParser and publishes the result in ConfigFiles.currentConfig, which is
 * replaced only when parsing succeeds.
 */
package app.discount

import android.text.TextUtils
import app.context.AppContextHolder
import app.logging.CrashLogger
import app.strings.NetUtils
import java.io.File

class ConfigLoadTask(val configVersion: Int, val configName: String) : Function0<Unit> {
    override fun invoke() {
        try {
            val path = configName + '_' + configVersion
            val config = ConfigFiles.readFile(File(ConfigFiles.getDir(AppContextHolder.getContext()), "$path/config.json"))
            // Null or empty content returns early and leaves currentConfig unchanged; the !! below
            // relies on this check.
            if (TextUtils.isEmpty(config)) {
                val decodeString = NetUtils.decodeString("", "")
                return
            }
            val context = AppContextHolder.getContext()
            ConfigFiles.currentConfig = DiscountConfig.DiscountConfigParser.parse(configVersion, context, config!!, configName)
        } catch (e: Exception) {
            e.printStackTrace()
            e.toString()
            // Any exception from reading or parsing is logged, and the previous currentConfig
            // stays in place.
            CrashLogger.get().log(e)
        }
    }
}
