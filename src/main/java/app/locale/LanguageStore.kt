/*
 * Persists the selected language code under languageSel in the language_sp preferences, the same
 * file and key that LanguageManager.init reads. It writes synchronously with commit and swallows
 * exceptions after printing them.
 */
package app.locale

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.context.AppContextProvider

object LanguageStore {
  fun saveLanguage(context: Context, lanSel: String) {
    try {
      var sp: SharedPreferences? = null
      try {
        sp = AppContextProvider.prefsContext(context, "language_sp")
          .getSharedPreferences("language_sp", Context.MODE_PRIVATE)
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
      }

      val commit =
        sp
          ?.edit()
          ?.putString("languageSel", lanSel)
          ?.commit()
      // A null result, from preferences that could not be opened, is not logged; only an explicit
      // false from commit is.
      if (commit == false) {
        Log.e("LanguageSp", "languageSel save fail。lanSel = $lanSel")
      }
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }
  }
}
