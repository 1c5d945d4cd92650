/*
 * Builds one horizontal workout section whose content depends on `type`. The constructor finds the
 * views and sets the lock hint and the title. It registers click-handling binders for single
 * workouts and for workout lists on a `MultiTypeAdapter2`, then attaches that adapter and a
 * spacing decoration to the `RecyclerView`. `findViews` must be called afterwards to fill the
 * list: it picks a workout source by `type` on the IO dispatcher and swaps the result into the
 * adapter on the main thread. Clicks log events labelled with `type`, read back through
 * `onRecycle`, and open `CourseActivity`, `SkinCareCoursesActivity` or `FocusAreActivity`
 * depending on `type` and the list size.
 */
package app.calendar

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import app.core.EventLogger
import app.callback.DeviceTypeCallback
import app.explore.ExploreData
import app.list.ItemClickListener
import app.log2.ExerciseLists
import app.log2.LibUtil
import app.strings.NetUtils
import app.util.ContextGuard as AppUtil
import app.ui3.RecyclerSetup
import app.analytics.WorkoutEvaluationIndexHelper
import app.analytics.WorkoutLists
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity
import face.yoga.exercise.massage.skincare.activity.SkinCareCoursesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import typing.registry.MultiTypeAdapter2

/**
 * The values 2, 4 and 5 have their own title and data branches, and every other value falls back
 * to the `recommended` title and `WorkoutLists.workoutsData`. For single-workout clicks, only
 * types 1, 4 and 5 open a course.
 */
class DiscoverHorizontalViewHandler(val view: View, val type: Int) {
    val context2: Context
    val recyclerView: RecyclerView?
    val adapter: MultiTypeAdapter2?
    val countLazy: Lazy<Int> = lazy { type }

    init {
        context2 = view.getContext()
        recyclerView = view.findViewById(R.id.recyclerView)
        val textView = view.findViewById<TextView>(R.id.tv_title)
        val llHintLock = view.findViewById<LinearLayout>(R.id.ll_hint_lock)
        // The lock hint shows only for type 4 or 5, and only when `LibUtil.isUnlockCategory`
        // returns true for the decoded key. Every other case sets it to `GONE`, so a reused layout
        // does not keep a stale hint.
        if (type == 4 && LibUtil.isUnlockCategory(
                context2,
                NetUtils.decodeString("", ""),
                true
            )
        ) {
            llHintLock?.visibility = View.VISIBLE
        } else if (type == 5 && LibUtil.isUnlockCategory(
                context2,
                NetUtils.decodeString("", ""),
                true
            )
        ) {
            llHintLock?.visibility = View.VISIBLE
        } else {
            llHintLock?.visibility = View.GONE
        }
        if (textView != null) {
            // The string resource is chosen by `type` and passed twice to
            // `DeviceTypeCallback.formatValue`. For example, type 4 gives `morning_routine`, and
            // an unlisted type such as 3 gives `recommended`.
            val title = when (type) {
                2 -> {
                    val string = context2.getString(R.string.getaway_work_out_face)
                    DeviceTypeCallback.formatValue("", "", string, string)
                }

                4 -> {
                    val string = context2.getString(R.string.morning_routine)
                    DeviceTypeCallback.formatValue("", "", string, string)
                }

                5 -> {
                    val string = context2.getString(R.string.groom_10m)
                    DeviceTypeCallback.formatValue("", "", string, string)
                }

                else -> {
                    val string = context2.getString(R.string.recommended)
                    DeviceTypeCallback.formatValue("", "", string, string)
                }
            }
            textView.text = title
        }
        // Rows are dispatched by item class: `WorkoutData` rows and `WorkoutListData` rows each
        // get a `DiscoverItemBinder` with their own click handling.
        adapter = MultiTypeAdapter2(null)
        adapter?.register(
            WorkoutData::class.java,
            DiscoverItemBinder(type, object : ItemClickListener<WorkoutData> {
                override fun onItemAttach(view: View, position: Int, data: WorkoutData) {
                }

                override fun onItemClick(position: Int, data: WorkoutData) {
                    // The label is the workout id, an underscore and the section type. For
                    // example, workout 42 in a type 4 section logs "42_4".
                    EventLogger.logScreenView(
                        context2,
                        NetUtils.decodeString("", ""),
                        data.id.toString() + "_" + onRecycle()
                    )
                    WorkoutEvaluationIndexHelper.logDayEvent(
                        AppContextHolder.getContext(), data.id, onRecycle().toString()
                    )
                    // `CourseActivity` takes a list, so the single workout is wrapped in a new
                    // `WorkoutListData` and opened at index 0.
                    val widListData = WorkoutListData()
                    widListData.workoutDataList.add(data)
                    // Only types 1, 4 and 5 start a course; for other types this click only logs
                    // the two events. Each branch passes its own request number to
                    // `CourseActivity.start`.
                    when (type) {
                        1 -> CourseActivity.start(
                            context2 as Activity,
                            widListData,
                            0,
                            1112,
                            false
                        )

                        4 -> CourseActivity.start(
                            context2 as Activity,
                            widListData,
                            0,
                            1120,
                            false
                        )

                        5 -> CourseActivity.start(
                            context2 as Activity,
                            widListData,
                            0,
                            1127,
                            false
                        )
                    }
                }
            })
        )
        adapter?.register(
            WorkoutListData::class.java,
            DiscoverItemBinder(type, object : ItemClickListener<WorkoutListData> {
                override fun onItemAttach(
                    view: View,
                    position: Int,
                    data: WorkoutListData
                ) {
                }

                override fun onItemClick(
                    position: Int,
                    widListData: WorkoutListData
                ) {
                    // Nothing happens unless the view's context is an `Activity`, since every
                    // target here is started from one.
                    if (context2 is Activity) {
                        // Type 2 opens the whole list in `SkinCareCoursesActivity` without
                        // logging.
                        if (type == 2) {
                            SkinCareCoursesActivity.launcher.start(
                                context2 as Activity,
                                widListData
                            )
                        } else {
                            // A list with exactly one workout skips the list screen. It logs
                            // "workoutId_type_listId" (for example, workout 7 in a type 3 section
                            // from list 12 gives "7_3_12") and opens the course directly. Empty or
                            // longer lists go to `FocusAreActivity`.
                            if (widListData.workoutDataList.size == 1) {
                                EventLogger.logScreenView(
                                    context2,
                                    NetUtils.decodeString("", ""),
                                    widListData.workoutDataList[0].id.toString() + "_" + onRecycle() + "_" + widListData.id
                                )
                                WorkoutEvaluationIndexHelper.logDayEvent(
                                    AppContextHolder.getContext(), widListData.workoutDataList[0].id,
                                    onRecycle().toString()
                                )
                                CourseActivity.start(
                                    context2 as Activity,
                                    widListData,
                                    0,
                                    1112,
                                    false
                                )
                            } else {
                                FocusAreActivity.launcher.start(
                                    context2,
                                    widListData, 1112
                                )
                            }
                        }
                    }
                }
            })
        )
        // Each step is guarded separately because `recyclerView` is nullable when the layout lacks
        // `R.id.recyclerView`. Nested scrolling is turned off so this horizontal list does not
        // take part in the parent's nested scrolling.
        if (recyclerView != null) {
            RecyclerSetup.setup(0, recyclerView!!)
        }
        if (recyclerView != null) {
            recyclerView!!.setNestedScrollingEnabled(false)
        }
        if (recyclerView != null) {
            recyclerView!!.setAdapter(adapter)
        }
        if (recyclerView != null) {
            // Only the right offset is set, and the gap size is `dp_10` for types 4 and 5 and
            // `dp_18` otherwise. When `AppUtil.getRtlState` returns true, the first item gets 0
            // and the last gets the gap; otherwise the last gets 0. For example, with three items
            // and no RTL, positions 0 and 1 get the gap and position 2 gets 0; with RTL, position
            // 0 gets 0 and positions 1 and 2 get the gap.
            recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    rect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    if (adapter == null) {
                        return
                    } else {
                        val position = parent.getChildAdapterPosition(view)
                        // This is the last index, not the count: three items give 2.
                        val itemCount = adapter!!.items.size - 1
                        if (position == itemCount) {
                            if (AppUtil.getRtlState("", "", context2, context2)) {
                                if (type == 4 || type == 5) {
                                    rect.right = context2.resources
                                        .getDimensionPixelSize(R.dimen.dp_10)
                                } else {
                                    rect.right = context2.resources
                                        .getDimensionPixelSize(R.dimen.dp_18)
                                }
                            } else {
                                rect.right = 0
                            }
                        } else {
                            if (parent.getChildAdapterPosition(view) == 0) {
                                if (AppUtil.getRtlState("", "", context2, context2)) {
                                    rect.right = 0
                                    return
                                }
                            }
                            if (type == 4 || type == 5) {
                                rect.right = context2.resources
                                    .getDimensionPixelSize(R.dimen.dp_10)
                            } else {
                                rect.right = context2.resources
                                    .getDimensionPixelSize(R.dimen.dp_18)
                            }
                        }
                    }
                }
            })
        }
        val handler = Handler(Looper.getMainLooper())
    }

    /**
     * Returns the constructor's `type` through `countLazy`; both click handlers append it to their
     * event labels.
     */
    fun onRecycle(): Int {
        return countLazy.value
    }

    /**
     * Runs on a new main-thread scope, not tied to any lifecycle, and loads the data inside
     * `withContext(Dispatchers.IO)`. The adapter is only touched after that returns on the main
     * thread.
     */
    fun findViews() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val items = withContext(Dispatchers.IO) {
                    when (type) {
                        2 -> {
                            // Type 2 uses a fixed set of six workout ids, and the order of these
                            // calls is the display order.
                            val workouts: MutableList<WorkoutData> = ArrayList<WorkoutData>()
                            WorkoutLists.addWorkout(workouts, 687)
                            WorkoutLists.addWorkout(workouts, 688)
                            WorkoutLists.addWorkout(workouts, 689)
                            WorkoutLists.addWorkout(workouts, 691)
                            WorkoutLists.addWorkout(workouts, 692)
                            WorkoutLists.addWorkout(workouts, 690)
                            workouts
                        }

                        4 -> {
                            val sets = ArrayList<WorkoutData>()
                            // Ids for which `ExploreData.getWorkoutData` returns null are skipped,
                            // so the list can be shorter than `ExerciseLists.lockedIds`. Type 5
                            // does the same with `groupTenIds`.
                            for (id in ExerciseLists.lockedIds) {
                                AppContextHolder.getContext()
                                val d = ExploreData.getWorkoutData(id.toLong())
                                if (d != null) {
                                    sets.add(d)
                                }
                            }
                            sets
                        }

                        5 -> {
                            val sets: MutableList<WorkoutData> =
                                ArrayList<WorkoutData>()
                            for (id in ExerciseLists.groupTenIds) {
                                AppContextHolder.getContext()
                                val d = ExploreData.getWorkoutData(id.toLong())
                                if (d != null) {
                                    sets.add(d)
                                }
                            }
                            sets
                        }

                        else ->
                            WorkoutLists.workoutsData
                    }
                }
                // The whole item list is replaced and fully redrawn, which also makes the spacing
                // decoration recompute its last index.
                adapter!!.items = items
                adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                // a failed load leaves the list as it is
            }
        }
    }
}
