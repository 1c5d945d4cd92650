/*
 * Runs one of two tasks chosen by kind. Kind 0 loads every stored analysis result into a
 * SkinAnalysisActivity and then hands work to the UI thread. Any other kind opens the
 * SharedPreferences named by an ExplorePrefBase and wraps them in a PrefsHolder.
 */
package app.callbacks

import android.content.Context
import android.content.SharedPreferences
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity
import face.yoga.exercise.massage.skincare.database.AnalysisResultStore
import app.context.ExplorePrefBase
import app.context.PrefsHolder
import app.context.PrefsContext

class ActivityOrPrefsTask(private val target : Any?,
                          private val kind : Int) : Function0<Any?> {
    override fun invoke() : Any? {
        when (kind) {
            0 -> {
                val activity = target as SkinAnalysisActivity
                activity.analysisRecords = AnalysisResultStore.getInstance(activity).analysisResultDao.getAll()

                // The records are assigned before posting, so the runnable on the UI thread
                // already sees them.
                activity.runOnUiThread(DelayedActionRunnable(activity, 1))
                return kotlin.Unit
            }
            else -> {
                val prefs = target as ExplorePrefBase
                val key: String = prefs.kotprefName

                if (key.isNotEmpty()) {
                    val ctx: Context? = prefs.contextProvider.getApplicationContext()
                    if (ctx != null) {
                        val name = prefs.kotprefName
                        var preferences: SharedPreferences? = null
                        try {
                            // Mode 0 is the private mode. A failure here is swallowed and leaves
                            // preferences null, so the method returns null, just as it does when
                            // there is no application context.
                            preferences = PrefsContext.wrap(ctx, name).getSharedPreferences(name, 0)
                        } catch (e : Exception) {
                        }
                        if (preferences != null) {
                            return PrefsHolder(preferences)
                        }
                    }
                } else {
                    throw IllegalStateException("kotprefName为空，请显示指定sp名称！")
                }
                return null
            }
        }
    }
}
