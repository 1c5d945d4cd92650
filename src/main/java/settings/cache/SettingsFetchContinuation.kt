/*
 * Wraps one untyped target and casts it per interface, so each instance serves only the methods
 * whose cast matches what it was given. The zzgdj overrides pass a failure's message or a zzbk
 * result on to a zzdes. then runs as a task continuation for a SettingsFetchRequest: it builds and
 * sends the settings HTTP request and, when a JSON response comes back, parses it, writes it to
 * the cache file, saves the installation id to shared preferences, publishes the parsed settings
 * and completes the owner's pending task source. onItemClick keeps the selection flags of a
 * GuideSkinIncludeActivity's items consistent and refreshes its list.
 */
package settings.cache

import android.util.Log
import android.view.View

import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.internal.ads.zzdes
import com.google.android.gms.internal.ads.zzgdj
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import remotesettings.SettingsFetchRequest
import remotesettings.SettingsHttpRequest

import network.HttpRequest

import ads.view.StringReverser

import app.adapter.ItemClickListener

import app.model2.ProblemVoNew

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinIncludeActivity

import workout.database.StreamUtils

import java.io.File
import java.io.FileWriter
import java.io.IOException

import org.json.JSONObject

class SettingsFetchContinuation(val target: Any) : zzgdj, ItemClickListener<Any?>, SuccessContinuation<Void?, Void?> {

    override fun zza(th: Throwable) {
        (target as zzdes).zzb(th.message)
    }

    override fun zzb(obj: Any?) {
        (target as zzdes).zza(obj as zzbk)
    }

    /**
     * Always returns a task already completed with null, whether or not the fetch worked; success
     * shows only through owner.settings and the completion source.
     */
    override fun then(voidOperation: Void?): Task<Void?> {
        val owner = target as SettingsFetchRequest
        val settingsRequest = owner.info
        val settingsJsonUrl = owner.spec.url
        var settingsJsonObject: JSONObject? = null
        try {
            val queryParams = SettingsHttpRequest.queryParams(settingsRequest)
            val httpRequest = HttpRequest(settingsJsonUrl, queryParams)
            val headers = httpRequest.headers
            headers.put("User-Agent", "Crashlytics Android SDK/19.0.2")
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "")
            SettingsHttpRequest.applyInfo(httpRequest, settingsRequest)

            val builder = StringBuilder()
            builder.append("Requesting settings from ").append(settingsJsonUrl)
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", builder.toString(), null)
            }

            val msg = "Settings query params were: $queryParams"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", msg, null)
            }

            // An IOException leaves settingsJsonObject null, which skips every caching and
            // publishing step below; other exception types are not caught and leave then by
            // throwing.
            settingsJsonObject = owner.spec
                .parseResponse(httpRequest.build())

        } catch (ex: IOException) {
            val e = "Settings request failed."
            Log.e("FirebaseCrashlytics", e, ex)
        }
        if (settingsJsonObject != null) {
            val cachedSettingsData = owner.parser.parse(settingsJsonObject)

            val expireAt = cachedSettingsData.expiresAt

            val e = "Writing settings to cache file..."
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", e, null)
            }
            var fileWriter: FileWriter? = null
            try {
                // expires_at is written into the JSON before saving, so the cached file carries
                // the same expiry that the parsed data holds.
                settingsJsonObject.put("expires_at", expireAt)
                // If the cache's target is not a File, the cast throws inside the try and is only
                // logged; the write is skipped, but the steps after it still run.
                val cacheFile = (owner.cache.target as File)
                fileWriter = FileWriter(cacheFile)
                fileWriter.write(settingsJsonObject.toString())
                fileWriter.flush()
            } catch (ex: Exception) {
                val msg  = "Failed to cache settings"
                Log.e("FirebaseCrashlytics", msg, ex)
            } finally {
                val msg = "Failed to close settings writer."
                StreamUtils.closeSafely(fileWriter, msg)
            }
            SettingsFetchRequest.logSettings(settingsJsonObject, "Loaded settings: ")
            val currentTimestampString = settingsRequest.installationId
            val defaultSharedPreferences = owner.context.getSharedPreferences("com.google.firebase.crashlytics", 0)
            val edit = defaultSharedPreferences.edit()
            // apply writes the preference asynchronously, so a read right after this call may
            // still see the old identifier on disk.
            edit.putString("existing_instance_identifier", currentTimestampString)
            edit.apply()

            val settings = owner.settings
            settings.set(cachedSettingsData)
            val completion = owner.completion
            // trySetResult does not throw when the source already has a result, so a repeated
            // fetch only replaces the value in settings.
            completion.get().trySetResult(cachedSettingsData)

        }
        return Tasks.forResult(null)
    }

    /**
     * obj carries the clicked item's new isSelected value; with four items, a selected click on
     * index 3 clears indexes 0 to 2, while a click on index 1 clears the element that
     * elementFromEnd returns for 1 and copies obj's flag to index 1.
     */
    override fun onItemClick(i: Int, obj: Any?) {
        val problemList = obj as ProblemVoNew
        val activity = target as GuideSkinIncludeActivity
        val itemsList = activity.items
        val lastIndex = itemsList.size - 1
        // Selecting the last option clears every other selection.
        if (i == lastIndex && problemList.isSelected) {
            val iterator = itemsList.iterator()
            while (iterator.hasNext()) {
                iterator.next().isSelected = false
            }
            // Set after the loop, because the loop cleared this item too.
            itemsList[i].isSelected = true
        } else {
            val problemVoNew1 = StringReverser.elementFromEnd(itemsList, 1) as ProblemVoNew
            problemVoNew1.isSelected = false
            itemsList[i].isSelected = problemList.isSelected
        }
        // Runs after every click so the adapter's rows and the text from buildSelectionString
        // match the flags just changed.
        activity.adapter?.notifyDataSetChanged()
        activity.buildSelectionString()
    }

    /**
     * Long clicks leave the selection unchanged.
     */
    override fun onItemLongClick(view: View, i: Int, obj: Any?) {
    }
}
