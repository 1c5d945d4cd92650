/*
 * Merges two JSON snapshots of user settings key by key and applies the result to the app's
 * preference stores and audio singletons. doMerge fills the three JSONObject fields, and every
 * helper reads them, so isEitherTrue, getValue and mergeKey only make sense after doMerge has
 * parsed its inputs. For most keys, mergeKey picks a value by comparing per-key timestamps stored
 * under timeKey(key). The typed getValue calls then read that value back from mergedData.
 * SyncStarter checks network and login, registers a listener in the shared pendingCallbacks list,
 * and hands off to SyncManager.
 */
package app.sync

import android.content.Context
import android.text.TextUtils
import app.audio2.AudioFileUtil
import app.context.PrefsHolder
import app.core.AppUtils2
import app.core.ReminderScheduler
import app.core.EventLogger
import app.keys.IndexedKeys
import app.locale.util.CompatUtils
import app.log.Logger2
import app.log2.ReminderStore
import app.log2.SettingsPrefs
import app.log2.TimestampTracker
import app.music2.ErrorToaster
import app.music2.MusicConfig
import app.music2.PackageHelper
import app.prefs.PrefModel
import app.text.StringSearch
import app.strings.NetUtils
import app.sync.SyncState
import app.sync2.SyncManager
import app.events.BundleLogger
import app.events.PathBuilder
import app.sync2.SyncManager.SyncCallback as SyncListener
import app.voice.GuidePrefs
import app.speech.SpeechHelper
import app.sound.VibrationHelper
import auth.AuthProviderType
import face.yoga.exercise.massage.skincare.activity.FocusActivity
import face.yoga.exercise.massage.skincare.datasync.DiaryDislikeMerger
import face.yoga.exercise.massage.skincare.datasync.DislikeMerger
import face.yoga.exercise.massage.skincare.datasync.ProgressMerger
import org.json.JSONException
import org.json.JSONObject

class SyncMerger {
    /**
     * Suffix appended to a key to form the name of that key's timestamp entry; both timeKey and
     * putTimestamp build on it.
     */
    val timeSuffix = NetUtils.decodeString("", "")
    var localData = JSONObject()
    var remoteData = JSONObject()
    var mergedData = JSONObject()
    /**
     * Set during doMerge: true when the avatar timestamp in localData is lower than the one in
     * remoteData, and false otherwise, including when both are missing (both read as 0).
     */
    var avatarNewer = false

    /**
     * Returns the merged JSON string. It returns local unchanged when remote is empty, and an
     * empty string when any step throws.
     */
    fun doMerge(context: Context, remote: String?, local: String?): String? {
        val suffix = timeSuffix
        try {
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            // No parsing happens on this path, so a null local comes back as null.
            if (TextUtils.isEmpty(remote)) return local
            // localData and mergedData are parsed from the remote argument and remoteData from the
            // local argument. Keys that are never merged explicitly therefore keep the remote
            // argument's values in the output.
            localData = JSONObject(remote)
            remoteData = JSONObject(local)
            mergedData = JSONObject(remote)
            val likedInsight = localData.optString(NetUtils.decodeString("", ""))
            Logger2.debug("doMerge remoteLikedInsight:" + likedInsight)
            // The liked-insights string is written to PrefsHolder and then read back, so the
            // output holds whatever PrefsHolder returns after storing it.
            PrefsHolder.getInstance().setLikedInsights(context, likedInsight)
            mergedData.put(NetUtils.decodeString("", ""), PrefsHolder.getInstance().getLikedInsights(context))
            // If the key is absent from both objects, getValue returns null and the cast throws.
            // That aborts the whole merge into the catch block, and the same holds for every later
            // cast.
            val mergedReminder = getValue(String::class.java, NetUtils.decodeString("", "")) as String
            mergedData.put(NetUtils.decodeString("", ""), mergedReminder)
            // Store the merged value within a single bulk edit
            ReminderStore.beginBulkEdit()
            try {
                ReminderStore.putValue(mergedReminder)
            } catch (e: Exception) {
                ReminderStore.bulkEditor = null
                ReminderStore.inBulkEdit = false
                throw e
            }
            ReminderStore.bulkEditor?.apply()
            ReminderStore.inBulkEdit = false
            // Reminders are rescheduled only when the merged value differs from remoteData's
            // value. For example, if merged is X and remoteData held Y, refreshAllReminders runs;
            // if both are X, it does not.
            if (!TextUtils.equals(mergedReminder, remoteData.optString(NetUtils.decodeString("", "")))) {
                ReminderScheduler.refreshAllReminders(context)
            }
            // These two flags are ORed across both sides with no timestamp comparison.
            val booleanValue = isEitherTrue(NetUtils.decodeString("", ""))
            mergedData.put(NetUtils.decodeString("", ""), booleanValue)
            val booleanValue2 = isEitherTrue(NetUtils.decodeString("", ""))
            mergedData.put(NetUtils.decodeString("", ""), booleanValue2)
            DislikeMerger.mergeDislikes(localData, remoteData, mergedData)
            DiaryDislikeMerger.mergeDiaryDislikes(localData, remoteData, mergedData)
            mergedData.put(NetUtils.decodeString("", ""), ProgressMerger.mergeProgress(localData, remoteData))
            val mergedText = getValue(String::class.java, NetUtils.decodeString("", "")) as String
            // The avatar key is built by plain concatenation with the suffix rather than through
            // timeKey.
            avatarNewer = (localData.optLong("avatar$suffix") < remoteData.optLong("avatar$suffix"))
            mergedData.put(NetUtils.decodeString("", ""), mergedText)
            val k1 = getValue(Int::class.java, NetUtils.decodeString("", "")) as Int
            mergedData.put(NetUtils.decodeString("", ""), k1)
            // getValue answers Float requests with JSONObject.getDouble, which is why Float
            // results are cast to Double here and converted with toFloat further on.
            val k2 = getValue(Float::class.java, NetUtils.decodeString("", "")) as Double
            mergedData.put(NetUtils.decodeString("", ""), k2)
            val k3 = getValue(Int::class.java, NetUtils.decodeString("", "")) as Int
            mergedData.put(NetUtils.decodeString("", ""), k3)
            val k4 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k4)
            val k5 = getValue(Int::class.java, NetUtils.decodeString("", "")) as Int
            mergedData.put(NetUtils.decodeString("", ""), k5)
            val k6 = getValue(Int::class.java, NetUtils.decodeString("", "")) as Int
            mergedData.put(NetUtils.decodeString("", ""), k6)
            // The stored string is read before the merged value is known, so the comparison below
            // is between the previous and the merged item lists.
            val stringPref = SettingsPrefs.getStringPref(context, NetUtils.decodeString("", ""), "")
            val mergedItems = getValue(String::class.java, NetUtils.decodeString("", "")) as String
            mergedData.put(NetUtils.decodeString("", ""), mergedItems)
            // Posts whether the item lists match regardless of order; the !! throws into the catch
            // if the preference returned null.
            FocusActivity.LiveDataHolder.liveData.postValue(sameItems(stringPref!!, mergedItems))
            val k7 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k7)
            val k8 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k8)
            // The audio settings below are applied both to runtime fields and to GuidePrefs, so
            // playback reflects the merge without a restart; music mute and volume only update
            // MusicConfig.
            GuidePrefs.putBoolean(GuidePrefs.prefs(), "voice_mute", k8)
            val k9 = getValue(Float::class.java, NetUtils.decodeString("", "")) as Double
            mergedData.put(NetUtils.decodeString("", ""), k9.toFloat())
            SpeechHelper.ttsVolume = k9.toFloat()
            GuidePrefs.putFloat(GuidePrefs.prefs(), "tts_voice_volume", k9.toFloat())
            val k10 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k10)
            VibrationHelper.isSoundMute = k10
            GuidePrefs.putBoolean(GuidePrefs.prefs(), "sound_mute", k10)
            val k11 = getValue(Float::class.java, NetUtils.decodeString("", "")) as Double
            mergedData.put(NetUtils.decodeString("", ""), k11.toFloat())
            VibrationHelper.soundEffectVolume = k11.toFloat()
            GuidePrefs.putFloat(GuidePrefs.prefs(), "sound_effect_volume", k11.toFloat())
            val k12 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k12)
            MusicConfig.isMusicMute = k12
            val k13 = getValue(Float::class.java, NetUtils.decodeString("", "")) as Double
            mergedData.put(NetUtils.decodeString("", ""), k13.toFloat())
            MusicConfig.musicVolume = k13.toFloat()
            val k14 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k14)
            GuidePrefs.putBoolean(GuidePrefs.prefs(), "all_sound_mute", k14)
            val k15 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k15)
            val k16 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k16)
            val k17 = getValue(Boolean::class.java, NetUtils.decodeString("", "")) as Boolean
            mergedData.put(NetUtils.decodeString("", ""), k17)
            // These two keys come from IndexedKeys by position; a null there throws and aborts the
            // merge.
            val key0 = IndexedKeys.keyAt(0)!!
            val k19 = getValue(Int::class.java, key0) as Int
            mergedData.put(key0, k19)
            val key1 = IndexedKeys.keyAt(1)!!
            val k20 = getValue(Int::class.java, key1) as Int
            mergedData.put(key1, k20)
            val k21 = getValue(Int::class.java, NetUtils.decodeString("", "")) as Int
            mergedData.put(NetUtils.decodeString("", ""), k21)
            val k22 = getValue(String::class.java, NetUtils.decodeString("", "")) as String
            mergedData.put(NetUtils.decodeString("", ""), k22)
            // getString throws when this key is missing on either side, which sends the merge to
            // the catch block.
            val remoteVersion = remoteData.getString(NetUtils.decodeString("", ""))
            val localVersion = localData.getString(NetUtils.decodeString("", ""))
            val mergeVersionJson = CompatUtils.mergeVersionJson(remoteVersion!!, localVersion!!)
            mergedData.put(NetUtils.decodeString("", ""), mergeVersionJson)
            // These counters keep the larger of the two sides, with a missing value read as 0 and
            // no timestamp involved. For example, remote 3 and local 5 give 5.
            val optInt = remoteData.optInt(NetUtils.decodeString("", ""), 0)
            val optInt2 = localData.optInt(NetUtils.decodeString("", ""), 0)
            val mergedInt = if (optInt > optInt2) optInt else optInt2
            mergedData.put(NetUtils.decodeString("", ""), mergedInt)
            val optInt3 = remoteData.optInt(NetUtils.decodeString("", ""), 0)
            val optInt4 = localData.optInt(NetUtils.decodeString("", ""), 0)
            val mergedInt2 = if (optInt3 > optInt4) optInt3 else optInt4
            mergedData.put(NetUtils.decodeString("", ""), mergedInt2)
            // The decoded string is computed and discarded.
            NetUtils.decodeString("", "")
            // Persists the merged settings in one call, after all values have been resolved.
            SettingsPrefs.saveSettings(context, SyncSettings(booleanValue, booleanValue2, mergedText, k1, k5, k6, mergedItems, k7, k15, k16, k17, k21, k22, k2, k3, k4, key0, k19, key1, k20, mergeVersionJson, mergedInt, mergedInt2))
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            return mergedData.toString()
        } catch (e: Exception) {
            Logger2.error(e.toString(), NetUtils.decodeString("", ""))
            try {
                EventLogger.logEvent(context, NetUtils.decodeString("", ""), e.javaClass.toString() + " " + e.message)
            } catch (inner: Exception) {
                inner.printStackTrace()
            }
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Returns false when either side lacks the key or holds a non-boolean, because getBoolean
     * throws. For example, local true with remote missing gives false.
     */
    fun isEitherTrue(key: String): Boolean {
        return try {
            val local = localData.getBoolean(key)
            val remote = remoteData.getBoolean(key)
            local || remote
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Merges the key into mergedData first, then reads it back with the type matching cls. It
     * returns null for an unlisted class or when the read throws, for example when the key is in
     * neither object.
     */
    fun getValue(cls: Class<*>, key: String): Any? {
        try {
            mergeKey(mergedData, localData, remoteData, key)
            if (cls == String::class.java) return mergedData.getString(key)
            if (cls == Int::class.java) return mergedData.getInt(key)
            if (cls == Long::class.java) return mergedData.getLong(key)
            if (cls == Boolean::class.java) return mergedData.getBoolean(key)
            return if (cls == Float::class.java) mergedData.getDouble(key) else null
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    // Keeps the value with the newer timestamp and records the chosen timestamp
    fun mergeKey(merged: JSONObject, local: JSONObject, remote: JSONObject, key: String) {
        try {
            if (local.has(key)) {
                val localValue = local.opt(key)
                val localTime = local.optLong(timeKey(key))
                if (remote.has(key)) {
                    val remoteValue = remote.opt(key)
                    val remoteTime = remote.optLong(timeKey(key))
                    if (localTime > remoteTime) {
                        merged.put(key, localValue)
                        merged.put(timeKey(key), localTime)
                        if (key == NetUtils.decodeString("", "")) {
                            PrefModel.saveLong(ReminderStore, NetUtils.decodeString("", ""), localTime)
                        } else {
                            PrefModel.saveTimestamp(TimestampTracker, timeKey(key), localTime)
                        }
                    } else {
                        merged.put(key, remoteValue)
                        merged.put(timeKey(key), remoteTime)
                    }
                } else {
                    merged.put(key, localValue)
                    merged.put(timeKey(key), localTime)
                    if (key == NetUtils.decodeString("", "")) {
                        PrefModel.saveLong(ReminderStore, NetUtils.decodeString("", ""), localTime)
                    } else {
                        PrefModel.saveTimestamp(TimestampTracker, timeKey(key), localTime)
                    }
                }
            } else if (remote.has(key)) {
                var remoteTime = remote.optLong(timeKey(key))
                val remoteValue = remote.opt(key)
                // A second-only value with no timestamp is stamped with the current time and
                // persisted, so later merges have a time to compare.
                if (remoteTime == 0L) {
                    remoteTime = System.currentTimeMillis()
                    if (key == NetUtils.decodeString("", "")) {
                        PrefModel.saveLong(ReminderStore, NetUtils.decodeString("", ""), remoteTime)
                    } else {
                        PrefModel.saveTimestamp(TimestampTracker, timeKey(key), remoteTime)
                    }
                }
                merged.put(key, remoteValue)
                merged.put(timeKey(key), remoteTime)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the stored time for the plain key from TimestampTracker's preferences into json under
     * key plus suffix, writing 0 when no preference store exists.
     */
    fun putTimestamp(json: JSONObject, key: String) {
        try {
            val timestampKey = key + timeSuffix
            val store = TimestampTracker.preferences
            json.put(timestampKey, if (store != null) store.prefs.getLong(key, 0L) else 0L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the timestamp entry name through PathBuilder; mergeKey uses this name for both reads
     * and writes.
     */
    fun timeKey(key: String): String {
        return PathBuilder.pathOf(key).append(timeSuffix).toString()
    }

    companion object {
        @JvmField
        var instance: SyncMerger? = null

        @JvmField
        val pendingCallbacks = ArrayList<SyncListener>()

        @JvmStatic
        fun sameItems(first: String, second: String): Boolean {
            if (first == second) return true
            val items = StringSearch.split(first, *arrayOf(NetUtils.decodeString("", "")))
            val otherItems = StringSearch.split(second, *arrayOf(NetUtils.decodeString("", "")))
            if (items.size != otherItems.size) return false
            for (item in items) {
                if (!otherItems.contains(item)) return false
            }
            return true
        }
    }

    object SyncStarter {
        @JvmStatic
        fun start(context: Context, syncListener: SyncListener?) {
            if (!AudioFileUtil.isNetworkAvailable(context)) {
                ErrorToaster().show(context, context.getString(2132018114), 0, 0)
                return
            }
            Logger2.debug("start sync data, had login=" + AppUtils2.isLoggedIn())
            if (AppUtils2.isLoggedIn()) {
                when (AppUtils2.getLoginPlatform()) {
                    AuthProviderType.GOOGLE -> {
                        val separatorCode = NetUtils.decodeString("", "")
                        val packageName = context.packageName
                        val tag = BundleLogger.joinWithCode(PackageHelper.getPackageTag(context, packageName), separatorCode, "_")
                        EventLogger.logEvent(context, NetUtils.decodeString("", ""), tag)
                        // The syncing flag is raised before the listener is registered and the
                        // sync task launched.
                        SyncState.isSyncing = true
                        if (syncListener != null && !pendingCallbacks.contains(syncListener)) {
                            pendingCallbacks.add(syncListener)
                        }
                        SyncManager.startSync(context, DataSyncTask::class.java, BackupCallback(context))
                    }
                }
            }
        }
    }
}
