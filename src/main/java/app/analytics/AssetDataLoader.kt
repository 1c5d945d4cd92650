/*
 * Runs one of two jobs as a function object, chosen by kind. Kind 0 rebuilds the shared
 * SessionHolder.sessions list from two asset JSON files of the current session and returns Unit.
 * That work holds the SessionHolder.INSTANCE lock for its whole length. Any other kind returns a
 * new list of the names in LanguageManager's current language items.
 */
package app.analytics

import android.util.Log
import ads.view.DecoderUtils
import app.config.AppConfig
import app.exercise.ExerciseLoader
import app.locale.LanguageManager
import app.music.JsonFileReader
import app.model2.BreathingVo
import app.strings.NetUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.activity.LanguageActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Background work picked by [kind]: 0 rebuilds the session list from assets,
 * any other value returns the items of the current language list.
 */
class AssetDataLoader(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> run {
            // Rebuilds SessionHolder.sessions from the session's asset index and its localized strings.
            synchronized(SessionHolder.INSTANCE) {
                // Without a context or session id, the method returns Unit and leaves the list
                // untouched.
                if (SessionHolder.appContext == null || SessionHolder.sessionId == null) return@run Unit
                // An existing list is reused so that holders of the reference see the new
                // contents; otherwise a new one is created and stored first.
                val list = SessionHolder.sessions ?: ArrayList<BreathingVo>().also { SessionHolder.sessions = it }
                // The list is cleared before any reading, so a later early return or parse failure
                // leaves it empty or partial rather than stale.
                list.clear()
                val assets = SessionHolder.appContext!!.assets
                val sessionDir = SessionHolder.sessionId!!
                // This first asset is the per-video index, which is parsed as a JSONArray below
                // despite its variable name.
                val assetIndexPath = sessionDir + File.separator + NetUtils.decodeString("", "")
                val stringsJson = DecoderUtils.readAssetJson(assets, assetIndexPath)
                AppConfig.getInstance()
                val localeCode = ExerciseLoader.getLocaleCode()
                // The second asset is strings/<localeCode> under the session directory, an object
                // that maps keys to localized text.
                val stringsJson2 = DecoderUtils.readAssetJson(
                    SessionHolder.appContext!!.assets,
                    SessionHolder.sessionId!! + File.separator + ("strings" + File.separator + localeCode)
                )
                // If either file is missing or empty, the list is left empty.
                if (stringsJson == null || stringsJson.isEmpty() || stringsJson2 == null || stringsJson2.isEmpty()) return@run Unit
                try {
                    val stringsObject = JSONObject(stringsJson2)
                    val videoArray = JSONArray(stringsJson)
                    // Some of each video's string fields are keys into stringsObject, and
                    // getString or getLong throws JSONException when a key is absent.
                    for (i in 0 until videoArray.length()) {
                        val video = videoArray.getJSONObject(i)
                        val id = video.getLong(NetUtils.decodeString("", ""))
                        val backup = stringsObject.getString(video.getString(NetUtils.decodeString("", "")))
                        // The text for the first key passes through TextFormatter.format, while
                        // the second key's text is kept as read.
                        val safeKey = TextFormatter.format(backup)
                        val nameLang = stringsObject.getString(video.getString(NetUtils.decodeString("", "")))
                        SessionHolder.appContext!!
                        val sessionId = SessionHolder.sessionId!!
                        // Media paths are resolved under JsonFileReader.getSessionDir(sessionId),
                        // not under the asset directory.
                        val cacheRoot = JsonFileReader.getSessionDir(sessionId)
                        val path = cacheRoot + File.separator + video.getString(NetUtils.decodeString("", ""))
                        val gif = cacheRoot + File.separator + video.getString(NetUtils.decodeString("", ""))
                        val nameUrl = video.getString(NetUtils.decodeString("", ""))
                        val desc = video.getString(NetUtils.decodeString("", ""))
                        val rhythmStr = video.getString(NetUtils.decodeString("", ""))
                        val rhythmArr = video.getJSONArray(NetUtils.decodeString("", ""))
                        val rhythmList = ArrayList<BreathingVo.Rhythm>()
                        // Each rhythm entry supplies four ints read by key.
                        for (ridx in 0 until rhythmArr.length()) {
                            val rObj = rhythmArr.getJSONObject(ridx)
                            val ct = rObj.getInt(NetUtils.decodeString("", ""))
                            val duration = rObj.getInt(NetUtils.decodeString("", ""))
                            val exLeft = rObj.getInt(NetUtils.decodeString("", ""))
                            val exRight = rObj.getInt(NetUtils.decodeString("", ""))
                            rhythmList.add(BreathingVo.Rhythm(ct, exLeft, duration, exRight))
                        }
                        // Entries are added, still under the lock, to the list published above.
                        SessionHolder.sessions?.add(
                            BreathingVo(id, safeKey, gif, path, nameLang, rhythmStr, nameUrl, desc, rhythmList)
                        )
                    }
                } catch (e: JSONException) {
                    // One bad entry stops the loop; videos parsed before it stay in the list, and
                    // the error is only logged.
                    Log.e(NetUtils.decodeString("", ""), "err$e")
                }
            }
            Unit
        }
        else -> run {
            // Maps the current language list to its items.
            LanguageActivity.DEFAULT_FLAG
            val state = LanguageManager.getState()
            val src = state.languageItems
            // The mapped names are copied into a new ArrayList, so the caller gets a list separate
            // from the manager's state.
            ArrayList(src.map { item ->
                item.name
            })
        }
    }
}
