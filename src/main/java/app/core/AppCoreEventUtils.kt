/*
 * Sends named core events from a shared IO coroutine scope, and uses a preferences DataStore to
 * remember which one-time events have already gone out. sendCoreEventThrottled is where every path
 * ends. While AdConfig2.isAdShown it does nothing at all. Otherwise it launches CoreEventTask.run
 * at most once per ten-minute window, tracked in lastSentTime, and always passes the event to
 * DefaultSettingsInitializer.initialize. The one-time senders call hasSentEvent first, then send,
 * then markEventSent. sendEventIfNeeded only sends when permission is held and a stored boolean
 * setting is true.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.analytics.AdConfig2
import app.context.AppContextHolder
import app.log2.SettingsPrefs
import app.util4.DefaultSettingsInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object AppCoreEventUtils {

    /**
     * Values returned by resolveKey, one for each recognised input.
     */
    val keyFirst = J.a_2.c("", "")
    val keySecond = J.a_2.c("", "")
    val keyThird = J.a_2.c("", "")
    val keyFourth = J.a_2.c("", "")
    val keyFifth = J.a_2.c("", "")
    val keySixth = J.a_2.c("", "")

    /**
     * Fallback that resolveKey returns for any input that matches none of its cases.
     */
    val keyDefault = J.a_2.c("", "")

    /**
     * The scope is created on the first scope() call. Its SupervisorJob keeps one failed launch
     * from cancelling the others.
     */
    val scopeLazy = lazy { getScope() }
    private val Context.dataStore by preferencesDataStore(name = J.a_2.c("", ""))

    /**
     * -1 means the task has never been launched in this process, so the first call always passes
     * the time check.
     */
    var lastSentTime = -1L

    fun resolveKey(key: String): String {
        return when (key) {
            J.a_2.c("", "") -> keyFirst
            J.a_2.c("", "") -> keySecond
            J.a_2.c("", "") -> keyThird
            J.a_2.c("", "") -> keyFourth
            J.a_2.c("", "") -> keyFifth
            J.a_2.c("", "") -> keySixth
            else -> keyDefault
        }
    }

    private fun getScope() = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun scope(): CoroutineScope = scopeLazy.value

    fun sendDefaultCoreEvent() {
        sendCoreEventOnce(J.a_2.c("", ""))
    }

    fun sendCoreEventThrottled(context: Context, eventName: String) {
        // Returning here also skips DefaultSettingsInitializer, so no part of the event is handled
        // while an ad is showing.
        if (AdConfig2.isAdShown) return

        // The background task runs at most once every ten minutes
        val now = System.currentTimeMillis()
        // Example: after a launch at t=0, a call at 599_999 ms skips the task, and a call at
        // 600_000 ms launches it again and resets lastSentTime.
        if (lastSentTime == -1L || now - lastSentTime >= 600_000) {
            lastSentTime = now
            scope().launch {
                CoreEventTask.run()
            }
        }
        // Runs on every call that gets past the ad check, whether or not the task was throttled.
        DefaultSettingsInitializer.initialize(context, eventName)
    }

    @JvmField
    val instance: AppCoreEventUtils = this

    @JvmStatic
    fun sendCoreEventThrottled(owner: AppCoreEventUtils, context: Context, eventName: String) {
        owner.sendCoreEventThrottled(context, eventName)
    }

    @JvmStatic
    fun sendCoreEventOnce(sfPoint: String) {
        scope().launch {
            val context = AppContextHolder.getContext()
            // The flag is written only after the send returns, so a send that throws leaves it
            // unset and the event is tried again on the next call.
            if (!hasSentEvent(context, sfPoint)) {
                sendCoreEventThrottled(context, sfPoint)
                markEventSent(context, sfPoint)
            }
        }
    }

    fun startNewUserAllFirstWorkoutFw() {
        val context = AppContextHolder.getContext()
        // Read on the calling thread before anything is launched; when the stored setting is false
        // or missing, nothing is sent.
        val edited = SettingsPrefs.getBooleanPref(context, J.a_2.c("", ""), false)
        if (!edited) return

        scope().launch {
            val event = J.a_2.c("", "")
            val context = AppContextHolder.getContext()
            if (!hasSentEvent(context, event)) {
                sendCoreEventThrottled(context, J.a_2.c("", ""))
                markEventSent(context, event)
            }
        }
    }

    @JvmStatic
    suspend fun hasSentEvent(context: Context, event: String): Boolean {
        // A missing key reads as false, and first() takes just the current snapshot of the store.
        return context.dataStore.data.map { it[booleanPreferencesKey(event)] ?: false }.first()
    }

    @JvmStatic
    suspend fun markEventSent(context: Context, event: String) {
        // Suspends until the edit is persisted, so a later hasSentEvent sees true.
        context.dataStore.edit { it[booleanPreferencesKey(event)] = true }
    }


    fun sendEventIfNeeded(reason: String, hasPermission: Boolean) {
        val context = AppContextHolder.getContext()
        val time = SettingsPrefs.getBooleanPref(context, J.a_2.c("", ""), false)
        if (hasPermission && time) {
            sendCoreEventThrottled(context, reason)
        }
    }
}
