/*
 * After a successful task, stores the returned id string in GaAnalytics preferences under a key
 * read from the app's string resources; failed tasks are ignored.
 */
package app.callbacks

import app.context.AppContextHolder
import app.log.GaAnalytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class GaIdTokenListener : OnCompleteListener<String?> {
    override fun onComplete(task: Task<String?>) {
        if (task.isSuccessful()) {
            val token: String? = task.getResult()
            val s: String? = token?.toString()
            try {
                val key: String = AppContextHolder.appContext().getString(2132017875)
                // commit() writes synchronously on the calling thread, unlike apply().
                GaAnalytics.getPrefs().edit()
                    .putString(key, s).commit()
            } catch (ignore: Exception) {
                // Exceptions from the resource lookup or the preference write are printed and
                // swallowed, so the callback does not propagate them.
                ignore.printStackTrace()
                "setGaId error: " + ignore.message
            }
        }
    }
}
