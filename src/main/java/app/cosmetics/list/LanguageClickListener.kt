/*
 * Switches the app language when a language row is tapped and restarts the UI from SplashActivity.
 * A tap on the language already selected does nothing. Otherwise it records the choice in settings
 * and LanguageManager, logs it, and clears the stored voice guide settings. It then calls
 * finishAll on the activity stack, applies the new locale to the application configuration, and
 * starts the splash screen.
 */
package app.cosmetics.list

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import app.core.ActivityStack
import app.core.ThrottledViewClick
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.sound.Analytics
import app.voice.GuidePrefs
import face.yoga.exercise.massage.skincare.activity.LanguageActivity
import face.yoga.exercise.massage.skincare.activity.SplashActivity

class LanguageClickListener(val adapter: LanguageAdapter, val position: Int) :
    ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        // Languages are compared by display name, so this relies on adapter.languages holding the
        // same names that LanguageManager returns.
        val curLanguage = LanguageManager.getCurSelLanguage(adapter.activity).name
        val targetLanguage = adapter.languages[position]
        if (curLanguage == targetLanguage) {
            return
        }

        val decodeString = NetUtils.decodeString("", "")
        // The cast assumes the presenter's activity is a LanguageActivity; otherwise it throws
        // ClassCastException.
        val languageActivity = adapter.presenter.activity as LanguageActivity
        SettingsPrefs.putBooleanAndNotify(languageActivity, decodeString, true)
        // The choice is stored by list position, so position must index the same list that
        // LanguageManager uses.
        LanguageManager.setSelLanguage(position, languageActivity)
        Analytics.logLanguageChange(languageActivity)

        // Reset the stored voice settings for the new language
        GuidePrefs.putBoolean(GuidePrefs.getPreferences(), "has_show_no_voice_data_dialog", false)
        // Empty strings clear the old voice's code, name, locale and id, and both dialog flags are
        // reset to false.
        GuidePrefs.setVoiceReady(false)
        GuidePrefs.setVoiceCode("")
        GuidePrefs.putBoolean(GuidePrefs.getPreferences(), "has_show_tts_not_available_dialog", false)
        GuidePrefs.setVoiceName("")
        GuidePrefs.setVoiceLocale("")
        GuidePrefs.setVoiceId("")

        ActivityStack.getInstance().finishAll()

        // The locale is read back after setSelLanguage, so it reflects the new choice. It is set
        // on the application's configuration and passed to onConfigurationChanged before the
        // splash activity starts.
        val selLocale = LanguageManager.getCurSelLanguage(languageActivity).locale
        val resources: Resources = languageActivity.application.resources
        val config: Configuration = resources.configuration

        config.setLocale(selLocale)
        languageActivity.application.onConfigurationChanged(config)

        // The splash activity is started from languageActivity after finishAll has been called, so
        // the app restarts at the splash screen with the new locale applied.
        languageActivity.startActivity(
            Intent(
                languageActivity,
                SplashActivity::class.java
            )
        )
    }
}
