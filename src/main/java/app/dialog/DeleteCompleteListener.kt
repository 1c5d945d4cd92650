/*
 * Receives the result of the account delete task. On success, if the settings fragment is still
 * attached, it wipes local user data while keeping five boolean settings, resets the feature
 * stores and restores voice-guide defaults. It also zeroes insight likes, clears the saved
 * language, signs out and refreshes the fragment. On failure it logs the error and runs the dialog
 * callback. Both paths end by dismissing the dialog.
 */
package app.dialog

import app.callbacks.DataActionInvoker
import app.context.AppContextHolder
import app.core.AppConstants
import app.core.EventLogger
import app.locale.LanguageManager
import app.locale.LanguageStore
import app.locale.util.CompatUtils
import app.log.Logger2
import app.log2.AlarmSettings
import app.log2.ExerciseLists
import app.log2.HistoryPref
import app.log2.RecentPref
import app.log2.ReminderStore
import app.log2.SettingsPrefs
import app.log2.TimestampTracker
import app.music2.MusicConfig
import app.voice.GuidePrefs
import app.format.StringFormatter
import app.ads.ActivityTaskRunnable
import app.strings.NetUtils
import app.ui8.SettingsFragment
import app.util.AuthCache
import app.util6.AppConfig
import auth.GoogleAuthHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.data.ExploreLockPref
import face.yoga.exercise.massage.skincare.dialog.DeleteUserDialog
import face.yoga.exercise.massage.skincare.like.DiaryDislikePref
import face.yoga.exercise.massage.skincare.like.DislikePref
import org.json.JSONArray

class DeleteCompleteListener(
    val dialog: DeleteUserDialog,
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>): Unit {
        if (task.isSuccessful) {
            Logger2.log(NetUtils.decodeString("", ""))
            EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            // The callback's target must be a SettingsFragment; otherwise this cast throws inside
            // the task callback.
            val fragment = dialog.callback.target as SettingsFragment
            // Cleanup runs only while the fragment is added, not detached and not removing;
            // otherwise the dialog is only dismissed.
            if (fragment.isAdded && !fragment.isDetached && !fragment.isRemoving) {
                Logger2.log(NetUtils.decodeString("", ""))
                // The !! relies on an added fragment having an activity.
                val activity = fragment.activity!!
                // Five boolean settings are read before the clear so they survive it; each
                // defaults to false if absent.
                val preserved1 = SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false)
                val preserved2 = SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false)
                val preserved3 = SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false)
                val preserved4 = SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false)
                val preserved5 = SettingsPrefs.getBooleanPref(activity, NetUtils.decodeString("", ""), false)
                AppConstants.loadConfig()
                AuthCache.instance = null
                // This drops every key in SettingsPrefs. The five saved values are written back
                // next, so they are the only settings kept.
                SettingsPrefs.getPrefs(activity).edit().clear().apply()
                SettingsPrefs.putBooleanAndNotify(activity, NetUtils.decodeString("", ""), preserved1)
                SettingsPrefs.putBooleanAndNotify(activity, NetUtils.decodeString("", ""), preserved2)
                SettingsPrefs.putBooleanAndNotify(activity, NetUtils.decodeString("", ""), preserved3)
                SettingsPrefs.putBooleanAndNotify(activity, NetUtils.decodeString("", ""), preserved4)
                SettingsPrefs.putBooleanAndNotify(activity, NetUtils.decodeString("", ""), preserved5)
                // The store resets follow the settings wipe. The alarm list and the explore lock
                // cache are cleared in place, and the lock cache only when it is non-null.
                ReminderStore.reset()
                ReminderStore.Companion.reset()
                AlarmSettings.get().alarmsList.clear()
                HistoryPref.reset()
                TimestampTracker.reset()
                RecentPref.reset()
                ExploreLockPref.reset()
                ExerciseLists.exploreLockCache?.clear()
                DislikePref.reset()
                DiaryDislikePref.reset()
                MusicConfig.reset()
                // All voice-guide booleans return to false and the engine, voice, language and
                // country names to empty. Both volumes return to 1.0f, and setFlag and setInt get
                // false and 0.
                val guidePrefs = GuidePrefs
                guidePrefs.setBoolean(guidePrefs.prefs(), "all_sound_mute", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "", false)
                guidePrefs.setEngineName("")
                guidePrefs.setVoiceName("")
                guidePrefs.setLanguageCode("")
                guidePrefs.setCountryCode("")
                guidePrefs.setBoolean(guidePrefs.prefs(), "speaker_mute", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "voice_mute", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "sound_mute", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "all_sound_mute", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "speaker_enable_request_audio_focus", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "is_selected_preferred_tts_engine", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "tts_can_use", false)
                guidePrefs.setFlag(false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "has_show_tts_not_available_dialog", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "tts_data_not_install", false)
                guidePrefs.setBoolean(guidePrefs.prefs(), "has_show_no_voice_data_dialog", false)
                guidePrefs.setFloat(guidePrefs.prefs(), "tts_voice_volume", 1.0f)
                guidePrefs.setFloat(guidePrefs.prefs(), "sound_effect_volume", 1.0f)
                guidePrefs.setBoolean(guidePrefs.prefs(), "ignore_no_tts_guide", false)
                guidePrefs.setInt(0)
                val context = AppContextHolder.appContext()
                // Every stored insight like is kept, but its count is set to 0 and updatedAt is
                // stamped with one shared time. For example, two likes with counts 3 and 5 become
                // two entries with count 0 and equal updatedAt.
                val currentTimeMillis = System.currentTimeMillis()
                val loadInsightLikes = AppConfig.shared().loadInsightLikes(context)
                val list = loadInsightLikes.map {
                    it.updatedAt = currentTimeMillis
                    it.count = 0
                    it
                }
                // put returns the same array, so the reassignment keeps one JSONArray, filled in
                // list order.
                var jsonArray = JSONArray()
                list.forEach {
                    jsonArray = jsonArray.put(it.toJson())
                }
                AppConfig.shared().saveInsightLikes(context, jsonArray.toString())
                // The saved JSON is read back only to be logged.
                val likesJson = AppConfig.shared().getInsightLikesJson(AppContextHolder.appContext())
                Logger2.logWithTag(StringFormatter.format("after delete insight like:", likesJson), NetUtils.decodeString("", ""))
                val appContext = AppContextHolder.appContext()
                // The language is cleared both in the cached state and in storage.
                LanguageManager.getState().cachedAppLanguage = ""
                LanguageStore.saveLanguage(appContext, "")
                CompatUtils.runInBackground(DataActionInvoker(activity, 1), 31)
                // Sign-out happens after local data is cleared. The fragment's texts and login
                // state are then refreshed, and true is posted to App.languageReady.
                GoogleAuthHelper().logout(fragment.activity!!)
                fragment.updateRightTexts()
                fragment.updateLoginState()
                App.languageReady.postValue(true)
                // A follow-up task for the fragment is posted 100 ms later on its main handler.
                fragment.mainHandler.postDelayed(ActivityTaskRunnable(fragment, 11), 100L)
            }
            // Reached whether or not cleanup ran; on success the dialog callback is not run.
            dialog.dismiss()
            return
        } else {
            // On failure the exception message, or null, is logged and the callback runs before
            // dismissal, as in the click listener's error branches.
            val exception = task.exception
            Logger2.log("delete failed " + (exception?.message))
            EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            val callback = dialog.callback
            task.exception
            callback.run()
            dialog.dismiss()
            return
        }
    }
}
