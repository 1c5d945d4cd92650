package app.startup

import android.content.Context
import android.content.Intent
import app.core.ActivityStack
import app.locale.LanguageSwitcher
import java.util.Locale

/** Starts the app again from its first screen once its language has changed. */
class LanguageChangeCallback(private val context: Context) : LanguageSwitcher.Callback {

    override fun onLanguageChanged(locale: Locale, launchActivity: Class<*>) {
        ActivityStack.getInstance().finishAll()
        val intent = Intent(context, launchActivity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
