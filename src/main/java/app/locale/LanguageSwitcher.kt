package app.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.Locale

/**
 * Keeps the application's resources in the app's language. When the device's language changes
 * and with it the language the app shows, the callback is told, with the screen the app starts from.
 */
class LanguageSwitcher private constructor() {

    interface Callback {
        fun onLanguageChanged(locale: Locale, launchActivity: Class<*>)
    }

    private var receiver: BroadcastReceiver? = null

    fun switchLanguage(context: Context, locale: Locale, launchActivity: Class<*>, callback: Callback) {
        val appContext = context.applicationContext ?: context
        val resources = appContext.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        receiver?.let { appContext.unregisterReceiver(it) }
        val localeReceiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val newLocale = LanguageManager.resolveSystemLocale(c)
                if (newLocale != locale) callback.onLanguageChanged(newLocale, launchActivity)
            }
        }
        receiver = localeReceiver
        appContext.registerReceiver(localeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
    }

    object Holder {
        @JvmField
        val INSTANCE = LanguageSwitcher()
    }

    companion object {
        /** Reads the app's languages and the one the user chose; without a choice the app follows the device. */
        @JvmStatic
        fun prepare(context: Context) {
            LanguageManager.init(context, null)
        }
    }
}
