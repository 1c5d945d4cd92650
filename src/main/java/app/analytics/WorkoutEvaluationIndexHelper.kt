package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.subscription.SubscriptionChecker
import app.events.StringBuilders
import app.concat.HashCombinerCompat
import app.concat.TextConcat
import app.core.AppConstants
import app.format.StringFormatter
import app.context.AppContextHolder
import app.log2.ExerciseLists
import app.strings.NetUtils
import app.text.StringUtils
import app.util4.CacheAndAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Builds underscore-joined event strings and logs them to CacheAndAnalytics under one event name,
 * with a path and a content value in each bundle. The strings combine workout and day identifiers
 * with a user tag, which is made of labels read from NativeAdTracker.profile. Those labels are
 * loaded on first access to the object and again by refresh, each time after NativeAdTracker is
 * refreshed. sendIndexFirstEvent adds an asynchronous variant on an IO coroutine, and a
 * Preferences DataStore flag per key lets it skip keys it has already marked.
 */
object WorkoutEvaluationIndexHelper {
    val eventName = NetUtils.decodeString("", "")
    /**
     * Created lazily, the first time sendIndexFirstEvent launches work.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * A single delegate makes every context resolve to the same DataStore. DataStore allows only
     * one active instance per file in a process.
     */
    val dataStoreDelegate = preferencesDataStore(NetUtils.decodeString("", ""))
    /**
     * Renames the extension getter on the JVM so that it does not clash with the
     * getDataStore(Context) function below.
     */
    @get:JvmName("getContextDataStore")
    private val Context.dataStore by dataStoreDelegate
    var workoutType: String = NetUtils.decodeString("", "")
    var ageRange: String = ""
    var targetMuscles: String = ""
    var levelLabel: String = ""

    /**
     * Order matters: NativeAdTracker is refreshed before loadProfileValues reads its profile.
     */
    init {
        val context = AppContextHolder.getContext()
        NativeAdTracker.refresh(context)
        loadProfileValues()
    }

    @JvmStatic
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

    /** Reads the user's profile again, e.g. after the settings were loaded. */
    fun refresh() {
        NativeAdTracker.refresh(AppContextHolder.getContext())
        loadProfileValues()
    }

    /**
     * Puts the target-area label first, then the workoutType, ageRange and levelLabel concatenated
     * with "_" between them.
     */
    fun buildUserTag(): String {
        return StringUtils.join("_", targetMuscles, TextConcat.of(workoutType, "_", ageRange, "_", levelLabel))
    }

    /**
     * The round part is 1-based for trial ids, e.g. maxRound 2 gives "3".
     */
    fun buildEventId(maxRound: Int, actionId: Long): String {
        val datePart = formatDate(actionId)
        val roundPart = if (ExerciseLists.isTrialId(actionId)) "${maxRound + 1}" else NetUtils.decodeString("", "")
        return StringUtils.join("_", datePart, roundPart)
    }

    fun buildDayKey(timeMillis: Long): String {
        return StringUtils.join("_", formatDate(timeMillis), buildUserTag())
    }

    fun formatDate(timeInMillis: Long): String {
        if (ExerciseLists.isFreeOrBasic(timeInMillis) && ExerciseLists.isTrialId(timeInMillis)) {
            return HashCombinerCompat.combine(timeInMillis, "")
        }
        return HashCombinerCompat.combine(timeInMillis, "")
    }

    /**
     * The env label depends on SubscriptionChecker.isSubscribed. The result is the event id, the
     * env label and user tag, and the evaluation, joined by "_".
     */
    fun buildIndexKey(timeMillis: Int, screenToMonitor: Long, evaluation: String?): String {
        val env = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) NetUtils.decodeString("", "") else NetUtils.decodeString("", "")
        val userTag = StringUtils.join("_", env, buildUserTag())
        return StringFormatter.concat(buildEventId(timeMillis, screenToMonitor), "_", userTag, "_", evaluation)
    }

    fun logWorkoutEvent(context: Context?, screenToMonitor: Long, maxRound: Int, actionId: Int, mode: Int, source: String) {
        // actionId is written 1-based, so action 0 appears as "1".
        val content = buildEventId(maxRound, screenToMonitor) + "_" + (actionId + 1) + "_" + mode + "_" + source
        sendEvent(context, NetUtils.decodeString("", ""), content)
    }

    fun logWorkoutEventAlt(context: Context?, screenToMonitor: Long, maxRound: Int, actionId: Int, mode: Int, source: String) {
        // Builds exactly the same content as logWorkoutEvent.
        val content = buildEventId(maxRound, screenToMonitor) + "_" + (actionId + 1) + "_" + mode + "_" + source
        sendEvent(context, NetUtils.decodeString("", ""), content)
    }

    /** The static form the Java callers use, with the helper first. */
    @JvmStatic
    fun logDayEvent(helper: WorkoutEvaluationIndexHelper, context: Context?, timeInMillis: Long, source: String) = helper.logDayEvent(context, timeInMillis, source)

    fun logDayEvent(context: Context?, timeInMillis: Long, source: String) {
        // The content is the day key, which already ends with the user tag, followed by the
        // source.
        val content = buildDayKey(timeInMillis) + "_" + source
        sendEvent(context, NetUtils.decodeString("", ""), content)
    }

    @JvmStatic
    fun logDayEventWithSecond(helper: WorkoutEvaluationIndexHelper, context: Context, timeInMillis: Long, source: String) = helper.logDayEventWithSecond(context, timeInMillis, source)

    fun logDayEventWithSecond(context: Context, timeInMillis: Long, source: String) {
        val content = buildDayKey(timeInMillis) + "_" + source
        sendEvent(context, NetUtils.decodeString("", ""), content)
        // The plain event is logged synchronously. The index event is launched on the IO scope, so
        // it can still be pending when this method returns.
        sendIndexFirstEvent(context, NetUtils.decodeString("", ""), buildDayKey(timeInMillis), source)
    }

    /** A workout was seen in a list: the same index event as [logDayEventWithSecond]. */
    fun trackWorkout(context: Context, timeInMillis: Long, source: String?) {
        logDayEventWithSecond(context, timeInMillis, source ?: "")
    }

    fun track(context: Context, timeInMillis: Long, source: String?) {
        trackWorkout(context, timeInMillis, source)
    }

    fun logSourceEvent(context: Context, timeInMillis: Long, source: String) {
        val content = buildDayKey(timeInMillis) + "_" + source
        sendEvent(context, NetUtils.decodeString("", ""), content)
    }

    fun logDateEvent(context: Context, timeInMillis: Long, evaluation: String?) {
        // A null evaluation is appended as the text "null" by Kotlin string concatenation.
        val content = buildDayKey(timeInMillis) + "_" + evaluation
        sendEvent(context, NetUtils.decodeString("", ""), content)
    }

    fun sendEvent(context: Context?, path: String, content: String) {
        val bundle = Bundle()
        // take(100) keeps at most the first 100 characters of each value, so a 130-character
        // content loses its last 30.
        bundle.putString(NetUtils.decodeString("", ""), path.take(100))
        bundle.putString(NetUtils.decodeString("", ""), content.take(100))
        CacheAndAnalytics.logEvent(context, eventName, bundle, true)
    }

    /**
     * Returns at once; the check, the send and the mark all run inside the coroutine.
     */
    fun sendIndexFirstEvent(context: Context, path: String, indexKey: String, evaluation: String) {
        scope.launch {
            // Sent only once per key; the stored flag marks it as already sent
            val key = (path + "_" + indexKey).replace(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            if (isEventSent(context, key)) {
                return@launch
            }
            // The flag is written only after sendEvent returns.
            val event = StringBuilders.start(indexKey, "_").append(evaluation).toString()
            sendEvent(context, path, event)
            markEventSent(context, key)
        }
    }

    fun logIndexDetailEvent(context: Context?, screenToMonitor: Long, maxRound: Int, context2: Int, actionId: Int, latestPreferredVersion: Int, evaluation: String?) {
        val eventId = buildEventId(maxRound, screenToMonitor)
        val userTag = buildUserTag()
        // context2 picks the tag: 0 and 1 each have their own branch, and any other value falls to
        // the last one.
        val tag = when (context2) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
        val content = eventId + "_" + tag + "_" + (actionId + 1) + "_" + latestPreferredVersion + "_" + userTag + "_" + evaluation
        sendEvent(context, NetUtils.decodeString("", ""), content)
    }

    fun logRoundEvent(context: Context, screenToMonitor: Long, maxRound: Int, latestPreferredVersion: Int, source: String) {
        val eventId = buildEventId(maxRound, screenToMonitor)
        val userTag = buildUserTag()
        val value = eventId + "_" + latestPreferredVersion + "_" + userTag + "_" + source
        sendEvent(context, NetUtils.decodeString("", ""), value)
    }

    fun logIndexKeyEvent(maxRound: Int, screenToMonitor: Long, context: Context, evaluation: String?) {
        // maxRound goes in as buildIndexKey's first argument.
        val content = buildIndexKey(maxRound, screenToMonitor, evaluation)
        sendEvent(context, NetUtils.decodeString("", ""), content)
    }

    @JvmStatic
    suspend fun isEventSent(context: Context, key: String): Boolean {
        val prefs = getDataStore(context).data
        // Reads only the first emitted snapshot; a key that was never written counts as false.
        return prefs.map { it[booleanPreferencesKey(key)] ?: false }.first()
    }

    @JvmStatic
    suspend fun markEventSent(context: Context, key: String) {
        getDataStore(context).edit { it[booleanPreferencesKey(key)] = true }
    }

    /**
     * Fills the four profile labels that buildUserTag uses. Ages fall into five-year buckets from
     * 20 to 69, with separate branches for under 20 and for 70 or more; e.g. 27 lands in 25..29.
     */
    fun loadProfileValues() {
        val profile = NativeAdTracker.profile
        val age = profile.age
        ageRange = when {
            age < 20 -> NetUtils.decodeString("", "")
            age in 20..24 -> NetUtils.decodeString("", "")
            age in 25..29 -> NetUtils.decodeString("", "")
            age in 30..34 -> NetUtils.decodeString("", "")
            age in 35..39 -> NetUtils.decodeString("", "")
            age in 40..44 -> NetUtils.decodeString("", "")
            age in 45..49 -> NetUtils.decodeString("", "")
            age in 50..54 -> NetUtils.decodeString("", "")
            age in 55..59 -> NetUtils.decodeString("", "")
            age in 60..64 -> NetUtils.decodeString("", "")
            age in 65..69 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
        workoutType = if (NativeAdTracker.profile.gender == 1) NetUtils.decodeString("", "") else NetUtils.decodeString("", "")
        val target = NativeAdTracker.profile.targetAreas
        // Each separated piece is parsed with toInt, which throws NumberFormatException on a
        // non-integer piece. The resulting number is then used to index AppConstants.targetNames.
        val targetList = if (target.isNullOrEmpty()) {
            NetUtils.decodeString("", "")
        } else {
            target.split(NetUtils.decodeString("", ""))
                .map { raw -> raw.toInt() }
                .map { value -> AppConstants.targetNames[value] }
                .joinToString(NetUtils.decodeString("", ""))
        }
        targetMuscles = targetList
        val levelText = NativeAdTracker.profile.level
        levelLabel = if (levelText != null) {
            // Only the values 31 to 36 get their own labels. Any other number, non-numeric text
            // and a null level each take a fallback branch.
            val levelInt = levelText.toIntOrNull()
            if (levelInt != null) {
                when (levelInt) {
                    31 -> NetUtils.decodeString("", "")
                    32 -> NetUtils.decodeString("", "")
                    33 -> NetUtils.decodeString("", "")
                    34 -> NetUtils.decodeString("", "")
                    35 -> NetUtils.decodeString("", "")
                    36 -> NetUtils.decodeString("", "")
                    else -> NetUtils.decodeString("", "")
                }
            } else {
                NetUtils.decodeString("", "")
            }
        } else {
            NetUtils.decodeString("", "")
        }
    }
}
