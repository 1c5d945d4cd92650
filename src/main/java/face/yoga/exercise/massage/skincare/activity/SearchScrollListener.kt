/*
 * A scroll listener for the search screen that reports exposure of recommended workout lists. It
 * acts only when the history list's last visible position is 3 and fewer than 10 positions are
 * stored in activity.historyIds. In that case it walks the visible range of the grid held by
 * historyAdapter. For each fully visible position not yet stored whose item has a workout list, it
 * sends one tracking event and stores the position, so each position is reported once.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import app.tracking.EventTracker
import app.core.ViewVisibility
import app.strings.NetUtils
import app.workout.ui.WorkoutAdapter
import face.yoga.exercise.massage.skincare.R
import workout.WorkoutPick

class SearchScrollListener(private val activity: DisSearchV2Activity) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager =
            (activity.historyList?.layoutManager as? LinearLayoutManager) ?: return

        // 只监听第四个Item
        if (layoutManager.findLastVisibleItemPosition() == 3) {
            val hasExposedIds = activity.historyIds
            // The limit is checked once before the loop, so a single pass can push the set past
            // 10.
            if (hasExposedIds.size < 10) {
                val adapter = activity.historyAdapter
                // This is the recommendations grid, not the recyclerView passed to onScrolled; a
                // missing adapter, or a wrong adapter or layout manager type, ends the call.
                val recyclerView = adapter?.recyclerView ?: return

                val workoutAdapter =
                    (recyclerView.adapter as? WorkoutAdapter) ?: return
                val recommendLayoutManager =
                    (recyclerView.layoutManager as? GridLayoutManager) ?: return

                val firstVisibleItemPos = recommendLayoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPos = recommendLayoutManager.findLastVisibleItemPosition()

                for (i in firstVisibleItemPos..lastVisibleItemPos) {
                    val childView = recommendLayoutManager.findViewByPosition(i) ?: continue
                    if (ViewVisibility.isFullyVisible(childView)) {
                        if (!hasExposedIds.contains(i)) {
                            val info =
                                workoutAdapter.items.getOrNull(i) as WorkoutPick?
                            if (info?.hasWorkoutList() == true) {
                                val result =
                                    if (info.workoutList.name == activity.resources.getString(R.string.cs_45)) {
                                        NetUtils.decodeString("", "")
                                    } else {
                                        "5_" + info.workoutList.id.toString()
                                    }
                                EventTracker.track(
                                    AppContextHolder.getContext(), NetUtils.decodeString("", ""),
                                    result
                                )
                                hasExposedIds.add(i)
                            }
                        }
                    }
                    if (i == lastVisibleItemPos) {
                        break
                    }
                }
            }
        }
    }
}
