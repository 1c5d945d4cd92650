package gdpr

import android.content.Context
import android.content.SharedPreferences

/** The preferences file where the consent state is kept (the one the consent form's dismissal clears). */
class ConsentPreferenceStore private constructor(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(
        context.packageName + "_preferences_" + GdprSetup.backupFileName,
        Context.MODE_PRIVATE
    )

    companion object {
        @Volatile
        private var instance: ConsentPreferenceStore? = null

        @JvmStatic
        fun getInstance(context: Context): ConsentPreferenceStore =
            instance ?: synchronized(this) {
                instance ?: ConsentPreferenceStore(context.applicationContext).also { instance = it }
            }
    }
}
