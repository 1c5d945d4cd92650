package app.locale.util

import android.app.Activity
import app.context.AppContextProvider
import app.locale.LanguageManager
import org.json.JSONObject
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Small helpers shared by screens: background work, the language-dependent images and the
 * merge of the synced version record.
 */
object CompatUtils {

    /**
     * Runs [task] on a new started thread. [defaults] is the mask of the thread options left at
     * their defaults (31: all of them: started, not a daemon, no class loader, no name, normal priority).
     */
    @JvmStatic
    fun runInBackground(task: () -> Any?, defaults: Int): Thread = thread { task() }

    @JvmStatic
    fun runInBackground(task: Runnable, defaults: Int): Thread = thread { task.run() }

    @JvmStatic
    fun launch(task: Runnable, defaults: Int): Thread = runInBackground(task, defaults)

    @JvmStatic
    fun launch(task: () -> Any?, defaults: Int): Thread = runInBackground(task, defaults)

    @JvmStatic
    fun concat(vararg parts: String?): String {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }

    /** The title image drawn in the current language (the English one for other languages). */
    @JvmStatic
    fun getLanguageFlagResource(): Int =
        when (currentLanguage()) {
            "ar" -> 2131231427
            "de" -> 2131231428
            "es" -> 2131231429
            "fr" -> 2131231430
            "it" -> 2131231431
            "ja" -> 2131231432
            "pt" -> 2131231433
            "ru" -> 2131231434
            "tr" -> 2131231435
            else -> 2131231426
        }

    @JvmStatic
    fun getImageRes(): Int = getLanguageFlagResource()

    /** Applies the selected language to the activity's resources. */
    @JvmStatic
    fun setup(activity: Activity) {
        val locale = LanguageManager.resolveSystemLocale(activity)
        val resources = activity.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Merges the remote and the local version records (JSON objects of counters): every key of
     * both, the larger number where both have one.
     */
    @JvmStatic
    fun mergeVersionJson(remote: String, local: String): String {
        val remoteJson = if (remote.isEmpty()) JSONObject() else JSONObject(remote)
        val merged = if (local.isEmpty()) JSONObject() else JSONObject(local)
        val keys = remoteJson.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val remoteValue = remoteJson.get(key)
            val localValue = merged.opt(key)
            if (localValue is Number && remoteValue is Number) {
                if (remoteValue.toLong() > localValue.toLong()) merged.put(key, remoteValue)
            } else {
                merged.put(key, remoteValue)
            }
        }
        return merged.toString()
    }

    private fun currentLanguage(): String =
        LanguageManager.resolveSystemLocale(AppContextProvider.get()).language.lowercase(Locale.ENGLISH)
}
