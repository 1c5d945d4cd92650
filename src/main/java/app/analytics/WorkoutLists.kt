/*
 * Supplies workout and workout-list collections for fixed ids, looked up through ExploreData, and
 * skips or asserts on entries whose lookup returns null. The id lists are built once, when the
 * object initializes, while the getters rebuild their result on every read. Selection order comes
 * from a saved preference string, and recent workout ids come from LongArrayCache, falling back to
 * defaultIds when nothing is cached.
 */
package app.analytics

import android.text.TextUtils
import app.context.AppContextHolder
import app.core.UrlUtils
import app.explore.ExploreData
import app.hash.HashUtils
import app.insight.InsightKey
import app.insight.LongArrayCache
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.tasks.PathJoiner
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData

object WorkoutLists {

    /**
     * Ids read by allWorkouts, in the order its result keeps.
     */
    @JvmField
    val workoutIds: List<Long> =
        listOf(
            691L, 688L, 687L,
            690L, 692L, 689L,
            736L
        )
    @JvmField
    val allWorkoutIds: List<Long>
    @JvmField
    val defaultIds: List<Long>
    @JvmField
    val customerPlanIds: List<Long>
    /**
     * Builds the eight fixed workout lists: first those whose decoded token appears in the saved
     * preference string, then the rest that are not already present. The first pass follows this
     * code's order, not the order of the saved tokens. Every lookup is asserted non-null, so a
     * missing list throws.
     */
    val selectedWorkouts: ArrayList<WorkoutListData>
        @JvmStatic get() {
            val result = ArrayList<WorkoutListData>()
            AppContextHolder.getContext()
            val workoutList570 = ExploreData.getWorkoutList(570)
            AppContextHolder.getContext()
            val workoutList571 = ExploreData.getWorkoutList(571)
            AppContextHolder.getContext()
            val workoutList574 = ExploreData.getWorkoutList(574)
            AppContextHolder.getContext()
            val workoutList572 = ExploreData.getWorkoutList(572)
            AppContextHolder.getContext()
            val workoutList575 = ExploreData.getWorkoutList(575)
            AppContextHolder.getContext()
            val workoutList685 = ExploreData.getWorkoutList(685)
            AppContextHolder.getContext()
            val workoutList573 = ExploreData.getWorkoutList(573)
            AppContextHolder.getContext()
            val workoutList686 = ExploreData.getWorkoutList(686)
            val savedOrder =
                SettingsPrefs.getStringPref(
                    AppContextHolder.getContext(),
                    NetUtils.decodeString("", ""),
                    ""
                )!!
            // An empty saved string skips straight to the fill-in pass, which gives the default
            // order 570, 571, 574, 572, 575, 685, 573, 686.
            if (savedOrder.isNotEmpty()) {
                val savedIds = savedOrder.split(NetUtils.decodeString("", ""))
                if (savedIds.contains(NetUtils.decodeString("", ""))) {
                    result.add(workoutList570!!)
                }
                if (savedIds.contains(NetUtils.decodeString("", ""))) {
                    result.add(workoutList571!!)
                }
                if (savedIds.contains(NetUtils.decodeString("", ""))) {
                    result.add(workoutList574!!)
                }
                if (savedIds.contains(NetUtils.decodeString("", ""))) {
                    result.add(workoutList572!!)
                }
                if (savedIds.contains(NetUtils.decodeString("", ""))) {
                    result.add(workoutList575!!)
                }
                if (savedIds.contains(NetUtils.decodeString("", ""))) {
                    result.add(workoutList685!!)
                }
                if (savedIds.contains(NetUtils.decodeString("", ""))) {
                    result.add(workoutList573!!)
                }
                if (savedIds.contains(NetUtils.decodeString("", ""))) {
                    result.add(workoutList686!!)
                }
            }
            // The contains checks stop lists added in the first pass from being added twice.
            if (!result.contains(workoutList570)) {
                result.add(workoutList570!!)
            }
            if (!result.contains(workoutList571)) {
                result.add(workoutList571!!)
            }
            if (!result.contains(workoutList574)) {
                result.add(workoutList574!!)
            }
            if (!result.contains(workoutList572)) {
                result.add(workoutList572!!)
            }
            if (!result.contains(workoutList575)) {
                result.add(workoutList575!!)
            }
            if (!result.contains(workoutList685)) {
                result.add(workoutList685!!)
            }
            if (!result.contains(workoutList573)) {
                result.add(workoutList573!!)
            }
            if (!result.contains(workoutList686)) {
                result.add(workoutList686!!)
            }
            return result
        }

    /**
     * Joins UrlUtils.basePath with the HashUtils.md5Hex text of the id's decimal string via
     * PathJoiner; for example, id 691 hashes the string 691. An empty hash yields an empty result.
     */
    @JvmStatic
    fun formatWorkoutText(integer: Long): String {
        var format = ""
        val digest = HashUtils.md5Hex(integer.toString())
        val url = UrlUtils.baseUrl
        if (!TextUtils.isEmpty(digest)) {
            val builder = StringBuilder()
            format = PathJoiner.join(UrlUtils.basePath, digest, builder)
        }
        return format
    }

    /**
     * Keeps the order of workoutIds and drops ids whose lookup is null, so the result can hold
     * fewer than seven lists.
     */
    val allWorkouts: ArrayList<WorkoutListData>
        @JvmStatic get() {
            val workouts = ArrayList<WorkoutListData>()
            for (workoutId in workoutIds) {
                AppContextHolder.getContext()
                val workoutListData = ExploreData.getWorkoutList(workoutId)
                if (workoutListData != null) {
                    workouts.add(workoutListData)
                }
            }
            return workouts
        }

    @JvmStatic
    fun getWorkoutData(hasCard: Boolean): ArrayList<WorkoutData> {
        val workouts = ArrayList<WorkoutData>()
        val arr = LongArrayCache.instanceHolder.getInstance().cache[InsightKey.ViewedIdsKey.DEFAULT.key] as LongArray?
        val allIds: List<Long>? = if (arr != null) ArrayList(arr.toList()) else null
        val suitableIds = allIds ?: defaultIds
        var data: WorkoutData?
        if (hasCard) {
            for (workout in suitableIds) {
                data = WorkoutData()
                data.setId(workout)
                workouts.add(data)
            }
        } else {
            for (workoutId in suitableIds) {
                AppContextHolder.getContext()
                data = ExploreData.getWorkoutData(workoutId)
                if (data != null) {
                    workouts.add(data)
                }
            }
        }
        return workouts
    }

    val savedWorkoutData: ArrayList<WorkoutData>
        /**
         * Works like getWorkoutData(false) but reads the finished-ids entry of the cache, still
         * falling back to defaultIds.
         */
        @JvmStatic get() {
            val workouts = ArrayList<WorkoutData>()
            val arr = LongArrayCache.instanceHolder.getInstance().cache[InsightKey.FinishedIdsKey.DEFAULT.key] as LongArray?
            val ids = if (arr != null) ArrayList(arr.toList()) else null
            val suitableIds = ids ?: defaultIds
            for (workoutId in suitableIds) {
                AppContextHolder.getContext()
                val data = ExploreData.getWorkoutData(workoutId)
                if (data != null) {
                    workouts.add(data)
                }
            }
            return workouts
        }

    /** The workouts the user viewed last (the default ones before any). */
    val workoutsData: ArrayList<WorkoutData>
        @JvmStatic get() = getWorkoutData(false)

    /**
     * Appends the looked-up workout only when it exists; this overload takes WorkoutData and the
     * next one takes WorkoutListData.
     */
    @JvmStatic
    fun addWorkout(list: MutableList<WorkoutData>, workoutId: Long) {
        AppContextHolder.getContext()
        val data = ExploreData.getWorkoutData(workoutId)
        if (data != null) {
            list.add(data)
        }
    }

    @JvmStatic
    fun addWorkout(list: ArrayList<WorkoutListData>, workoutId: Long) {
        AppContextHolder.getContext()
        val data = ExploreData.getWorkoutList(workoutId)
        if (data != null) {
            list.add(data)
        }
    }

    /**
     * Runs once, on first use of the object, after workoutIds is initialized. allWorkoutIds and
     * customerPlanIds take the ExerciseLists routine ids as they are at that moment.
     */
    init {
        allWorkoutIds = listOf(
            ExerciseLists.routineIdC, ExerciseLists.routineIdA,
            ExerciseLists.routineIdB, ExerciseLists.routineIdD
        )
        // Fallback ids that getWorkoutData and savedWorkoutData use when the cache holds nothing.
        defaultIds = listOf(1909L, 1305L, 1907L, 1304L)
        customerPlanIds = listOf(
            735L,
            687L,
            688L, 691L,
            690L, 692L, 689L, ExerciseLists.routineIdC, ExerciseLists.routineIdA
        )
    }
}
