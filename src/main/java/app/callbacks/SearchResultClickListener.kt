/*
 * Handles taps on explore search results and on workout pick covers, selected by kind, with holder
 * and payload cast to the types each branch expects. For kind 0, the adapter's navigator opens a
 * single course or a workout list depending on the result item's type, and the click is reported
 * with the item id. A second report pairs the last keyword with the result title. Any other kind
 * asks the cover adapter's listener to open the pick's single workout or, failing that, its list.
 */
package app.callbacks

import android.view.View
import app.explore2.ErrorReporter
import app.workout.ui.CoverListAdapter
import com.google.gson.avo.module.DisSearchConfigAdapter
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity
import workout.WorkoutPick

class SearchResultClickListener(
    val kind: Int,
    val holder: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = holder as DisSearchV2Activity.SearchResultAdapter
                val dataSource = adapter.navigator
                // When the adapter has no navigator, nothing is opened or reported, including the
                // keyword report below.
                if (dataSource != null) {
                    val searchResult = payload as DisSearchConfigAdapter.SearchResultVo
                    // Items that are neither WorkoutData nor WorkoutListData open nothing, but the
                    // keyword report below still runs for them.
                    when (val item = searchResult.item) {
                        is WorkoutData -> {
                            v.context
                            val id = item.id
                            ErrorReporter.report(
                                "explore_search_result_workout_click",
                                "" + id
                            )
                            // The single course receives the adapter's last keyword, while the
                            // list call takes none. Both calls pass 1129.
                            dataSource.openCourse(
                                v.context,
                                item,
                                1129,
                                adapter.lastKeyword
                            )
                        }

                        is WorkoutListData -> {
                            v.context
                            val id2 = item.id
                            ErrorReporter.report(
                                "explore_search_result_workout_list_click",
                                "" + id2
                            )
                            dataSource.openWorkoutList(
                                v.context,
                                item,
                                1129
                            )
                        }
                    }
                    // An empty keyword skips this report. Otherwise the label joins keyword and
                    // title with an underscore: keyword "neck" and title "Jawline" give
                    // "neck_Jawline".
                    if (adapter.lastKeyword.length != 0) {
                        v.context
                        val lastKeyword = adapter.lastKeyword
                        val string = searchResult.titleString.toString()
                        ErrorReporter.report(
                            "explore_search_page_hint_click",
                            "${lastKeyword}_$string"
                        )
                    }
                }
            }

            else -> {
                val workoutPick = holder as WorkoutPick
                val hasSingleWorkout = workoutPick.hasSingleWorkout()
                val listener = (payload as CoverListAdapter).listener
                // A single workout wins over a list when both exist, and a null listener opens
                // nothing. These calls pass 1131 and an empty keyword rather than the search
                // branch's values.
                if (hasSingleWorkout) {
                    if (listener != null) {
                        val context2 = v.context
                        val singleWorkout = workoutPick.singleWorkout
                        listener.openCourse(context2, singleWorkout, 1131, "")
                    }
                } else if (workoutPick.hasWorkoutList() && listener != null) {
                    val context3 = v.context
                    val workoutList = workoutPick.workoutList
                    listener.openWorkoutList(context3, workoutList, 1131)
                }
            }
        }
    }
}
