/*
 * Builds the titled pick groups for the search screen off the UI thread, then posts them back
 * through the activity. It first queries workouts from the source map, stores the ones that are
 * not free or basic as the target's visibleMap, and stores each workout's localized action names
 * as idToNames. It then builds four groups: saved workouts, selected lists, a length group and
 * challenge courses. It keeps only picks whose data the filtered query found. The length group is
 * rebuilt from three buckets, and the challenge group gets an extra tip entry. The results reach
 * the callback through a CourseDetail posted with runOnUiThread, even when the list is empty.
 */
package app.cosmetics.list

import android.text.TextUtils
import app.workout.progress.WorkoutActionRepository.ActionStore
import app.analytics.WorkoutLists
import app.callbacks.ResultForwarder
import app.callbacks.ViewBundleHelper
import app.config.AppConfig
import app.context.AppContextHolder
import app.explore.ExploreData
import app.exercise.ExerciseLoader
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity
import org.json.JSONObject
import workout.ModuleGroup
import workout.ResultBundle
import workout.WorkoutPick

/**
 * Builds the search result groups in the background and hands them to [callback] on the UI thread.
 */
class LoadWorkoutsTask(
    val target: DisSearchClickHandler,
    val activity: DisSearchV2Activity,
    dicMap: Map<Long, Any?>,
    val attributes: Map<Long, Any?>,
    val callback: ResultForwarder
) : Runnable {
    /**
     * Same map as dicMap, viewed with non-null values; it is the input of the workout query in
     * run.
     */
    val sourceMap: Map<Long, Any>

    init {
        this.sourceMap = dicMap as Map<Long, Any>
    }

    override fun run() {
        // dataMap is the unfiltered query result; it also resolves the kind-1 saved picks later,
        // so those are not limited by the free or basic check or by the attributes.
        @Suppress("UNCHECKED_CAST")
        val dataMap: Map<Long, WorkoutData> = ExploreData.queryWorkouts(this.sourceMap) as Map<Long, WorkoutData>

        // Drop free or basic workouts
        val allMap = LinkedHashMap<Long, WorkoutData>()
        // Copies entries in query order into a LinkedHashMap, skipping ids that ExerciseLists
        // marks free or basic; a null key would be checked as 0.
        for (entry in dataMap.entries) {
            val key: Long? = entry.key
            if (!ExerciseLists.isFreeOrBasic(key ?: 0L)) {
                allMap.put(entry.key, entry.value)
            }
        }

        // Must be set before the name lookup below, which reads the workouts back from
        // target.visibleMap, and before the attribute filter, which takes it as input.
        this.target.visibleMap = allMap

        // Action names of each visible workout
        val idNames = HashMap<Long, List<String>>()
        val visible = this.target.visibleMap
        if (visible != null) {
            for (key in visible.keys) {
                val id: Long? = key
                var nmas: MutableList<String>? = null
                if (id != null) {
                    // The asset path comes from a stored preference; an empty value leaves this id
                    // without names.
                    val path = SettingsPrefs.getStringPref(activity, NetUtils.decode("", ""), "")
                    if (!TextUtils.isEmpty(path)) {
                        val content =
                            ActionStore.readAssetText(activity, path!!, NetUtils.decode("", ""))
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                // The action JSON is keyed by the workout id as text, so id 57
                                // looks up key "57".
                                val action = JSONObject(content).optJSONObject("" + id)
                                if (action != null) {
                                    val jsonNames = action.optJSONArray(NetUtils.decode("", ""))
                                    val names: MutableList<String> = ArrayList<String>()
                                    if (jsonNames != null) {
                                        AppConfig.getInstance()
                                        val locale: String = ExerciseLoader.getLocaleCode()
                                        val text: String =
                                            ActionStore.readAssetText(activity, path, locale) ?: ""
                                        if (!TextUtils.isEmpty(text)) {
                                            val names2 = JSONObject(text)
                                            // Each string entry of the array is resolved to its
                                            // name in the locale file; non-string entries are
                                            // skipped, and a missing key adds an empty string
                                            // through optString.
                                            val jsonNamesCount = jsonNames.length()
                                            for (i in 0..<jsonNamesCount) {
                                                val nid = jsonNames.get(i)
                                                if (nid is String) {
                                                    names.add(names2.optString(nid))
                                                }
                                            }
                                        }
                                    }
                                    // Set only after parsing succeeds, so an exception leaves nmas
                                    // null and the id gets no entry.
                                    nmas = names
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Only ids with at least one name are stored.
                if (id != null && nmas != null && !nmas.isEmpty()) {
                    idNames.put(id, nmas)
                }
            }
        }

        this.target.idToNames = idNames

        // Results not used
        NetUtils.decode("", "")
        listOf(570L, 571L, 574L, 572L, 573L, 575L)

        // Courses that pass the attribute filter, keyed by id; kind-0 picks are kept only if they
        // are found here.
        val workoutMap: Map<Long, WorkoutListData>? =
            ExploreData.queryWorkoutsWithFilter(this.target.visibleMap, this.attributes) as Map<Long, WorkoutListData>?

        val data: MutableList<ModuleGroup> = ArrayList<ModuleGroup>()
        // Saved workouts
        val saved = WorkoutLists.savedWorkoutData
        // Saved workouts become kind-1 picks, resolved against dataMap below.
        data.add(
            ModuleGroup(
                R.string.default_holer,
                saved.map { WorkoutPick(1, it.id) }.toTypedArray()
            )
        )

        // Selected workout lists
        val selected = WorkoutLists.selectedWorkouts
        data.add(
            ModuleGroup(
                R.string.ub_fake_name,
                selected.map { WorkoutPick(0, it.id) }.toTypedArray()
            )
        )

        // Filled below with courses grouped by workout length
        data.add(
            ModuleGroup(
                R.string.ad_formatDur1,
                arrayOf<WorkoutPick>()
            )
        )

        // Courses by challenge
        var courseId = WorkoutLists.workoutIds
        // Challenge courses by id; ids with no course data are left out.
        val courseModuleData: MutableList<WorkoutListData> = ArrayList<WorkoutListData>()
        for (cid in courseId) {
            AppContextHolder.get()
            val course = ExploreData.getWorkoutList(cid.toLong())
            if (course != null) {
                courseModuleData.add(course)
            }
        }

        data.add(
            ModuleGroup(
                R.string.ad_init_challenge,
                courseModuleData.map { WorkoutPick(0, it.id) }.toTypedArray()
            )
        )

        val results: MutableList<ResultBundle> = ArrayList<ResultBundle>()

        // Without a filtered map no groups are built, and an empty list is still delivered.
        if (workoutMap != null) {
            for (iii in data) {
                val picks: MutableList<WorkoutPick> = ArrayList<WorkoutPick>()
                // Keep only picks whose course or workout was found
                val iterator = iii.modules.iterator()
                while (iterator.hasNext()) {
                    val ii = iterator.next()
                    // Kind 0 resolves to a course list and kind 1 to a single workout, with
                    // timestamp as the id to look up; a pick of any other kind is dropped.
                    val _is_course_data = ii.kind == 0
                    val id = ii.timestamp
                    if (_is_course_data && workoutMap.containsKey(id)) {
                        ii.workoutList = workoutMap.get(id)
                        NetUtils.decode("", "")
                        picks.add(ii)
                    }
                    if (ii.kind == 1 && dataMap.containsKey(id)) {
                        ii.singleWorkout = dataMap.get(id)
                        NetUtils.decode("", "")
                        picks.add(ii)
                    }
                }

                // This group was added with no picks, so its picks are built here from the
                // filtered workout ids instead.
                if (iii.type == R.string.ad_formatDur1) {
                    // Replace the picks with courses grouped by workout length
                    picks.clear()

                    courseId = WorkoutLists.workoutIds
                    val name: String = this.activity.getString(R.string.ad_keepWorkout)

                    val courseData: MutableList<WorkoutListData> = ArrayList<WorkoutListData>()

                    val course15 = HashMap<Long, WorkoutData>()
                    val course15_30 = HashMap<Long, WorkoutData>()
                    val course30 = HashMap<Long, WorkoutData>()

                    val allWorkoutIds = ExerciseLists.collectFilteredIds(false)

                    val filterIds = ArrayList(allWorkoutIds)
                    filterIds.remove(1290L)
                    filterIds.remove(1291L)

                    // Ids with no workout data are skipped.
                    for (id in filterIds) {
                        AppContextHolder.get()
                        val w: WorkoutData? =
                            ExploreData.getWorkoutData(id!!)
                        if (w == null) {
                            NetUtils.decode("", "")
                            continue
                        }

                        // Buckets by times: up to 180 goes to the first group, over 180 and up to
                        // 420 to the second, over 420 to the third; times 300 lands in
                        // course15_30.
                        if (w.times <= 60 * 3) {
                            course15[w.id] = w
                        } else if (w.times <= 60 * 7 && w.times > 60 * 3) {
                            course15_30[w.id] = w
                        } else if (w.times > 60 * 7) {
                            course30[w.id] = w
                        }
                    }

                    // The three lists get ids 1, 2 and 3 in bucket order, each holding its
                    // bucket's workouts in HashMap order, which is not sorted.
                    run {
                        val course = WorkoutListData()
                        course.id = 1
                        course.name = ViewBundleHelper.formatString(arrayOf<Any>(), 1, name, "", "")
                        val all: MutableCollection<WorkoutData> = course15.values
                        course.workoutDataList = ArrayList(all)
                        courseData.add(course)
                    }

                    run {
                        val course = WorkoutListData()
                        course.id = 2
                        course.name = ViewBundleHelper.formatString(arrayOf<Any>(), 1, name, "", "")
                        val all: MutableCollection<WorkoutData> = course15_30.values
                        course.workoutDataList = ArrayList(all)
                        courseData.add(course)
                    }

                    run {
                        val course = WorkoutListData()
                        course.id = 3
                        course.name = ViewBundleHelper.formatString(arrayOf<Any>(), 1, name, "", "")
                        val all: MutableCollection<WorkoutData> = course30.values
                        course.workoutDataList = ArrayList(all)
                        courseData.add(course)
                    }

                    // These picks carry their list directly rather than through the workoutMap
                    // lookup, so the attribute filter does not apply to them.
                    val _pick_course_size = courseData.map {
                        val pick = WorkoutPick(0, it.id)
                        pick.workoutList = it
                        pick
                    }

                    picks.addAll(_pick_course_size)
                }

                if (iii.type == R.string.ad_init_challenge) {
                    // Extra entry placed before the last two picks
                    var index = picks.size - 2
                    if (index < 0) {
                        index = 0
                    }
                    // A placeholder pick with id -1 whose list has only a name, the free_tip text.
                    val item = WorkoutPick(0, -1)
                    val course = WorkoutListData()
                    course.name = this.activity.getString(R.string.free_tip)
                    item.workoutList = course
                    NetUtils.decode("", "")
                    picks.add(index, item)
                }

                // Each group is titled with the string for its resource id, and groups keep the
                // order in which they were added.
                results.add(ResultBundle(this.activity.getString(iii.type), picks))
            }
        }

        // Deliver the groups on the UI thread
        this.activity.runOnUiThread(
            CourseDetail(
                0,
                this.callback,
                results
            )
        )
    }
}
