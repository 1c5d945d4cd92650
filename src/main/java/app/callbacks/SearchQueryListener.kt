/*
 * Search view listener for DisSearchV2Activity. Every text change runs the activity's search. A
 * submit logs exposure events for the workout results currently on screen and then installs a
 * scroll observer for results seen later. The activity's pendingQuery field holds that observer
 * between submits, so each submit removes the previous one before registering a new one.
 */
package app.callbacks

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.WorkoutEvaluationIndexHelper
import app.core.AppConstants
import collections.CollectionUtils
import app.core.ViewVisibility
import app.explore2.ErrorReporter
import app.strings.NetUtils
import app.core.EventLogger
import com.google.gson.avo.module.DisSearchConfigAdapter
import com.google.gson.avo.module.WorkoutData
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity

/**
 * SearchQueryListener
 * handles search view callback
 */
class SearchQueryListener(private val activity: DisSearchV2Activity) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String) : Boolean {
        val activity = activity
        activity.search(newText)

        // Returning false leaves the search view's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        val activity = activity
        activity.searchInput?.clearFocus()
        ErrorReporter.report("explore_search_page_search_btn_click", query)
        // first remove exist listener, to cancel pending query
        val pendingQuery1 = activity.pendingQuery
        if (pendingQuery1 != null) {
            activity.resultList?.removeOnScrollListener(pendingQuery1)
        }
        // user click search btn, so log the visible items
        val alreadyIndexes: HashSet<Int> = HashSet()
        val recyclerView = activity.resultList
        if (recyclerView != null) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            // Walks the inclusive range of visible adapter positions; the break at last ends the
            // loop once the final visible row is handled.
            var first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            val cstr = AppConstants.getErrorMessage(1129)
            while (first <= last) {
                val adapter = activity.resultAdapter
                if (adapter != null) {
                    val items =
                        adapter.items
                    if (items != null) {
                        // Rows that are missing or do not hold a WorkoutData are skipped and not
                        // added to alreadyIndexes.
                        val vo = CollectionUtils.getItem(first, items) as DisSearchConfigAdapter.SearchResultVo?
                        if (vo != null) {
                            val item = vo.item
                            if (item is WorkoutData ) {
                                alreadyIndexes.add(first)
                                val wd = item
                                EventLogger.log(activity, NetUtils.decodeString("", ""), "${wd.id}_$cstr")
                                val f = "1_" + wd.id + "_" + query
                                // The event value is cut to 38 characters whenever it reaches 40
                                // or more: a 46-character f keeps its first 38, while a
                                // 39-character f is logged whole.
                                var sub = if (f.length >= 40) 38 else f.length
                                EventLogger.log(activity, NetUtils.decodeString("", ""), f.substring(0, sub))
                                WorkoutEvaluationIndexHelper.logDayEventWithSecond(activity, wd.id, cstr)
                            }
                        }
                    }
                }
                if (first == last) break
                first++
            }
        }
        val recyclerList = activity.resultList
        val listener = SearchResultClickHandler(activity, query)
        // The observer gets the positions already logged here and a SearchResultClickHandler bound
        // to this query; with no result list, pendingQuery becomes null.
        val pendingQuery2 = if (recyclerList != null) ViewVisibility.observeRecyclerView(recyclerList, alreadyIndexes, true, listener) else null
        activity.pendingQuery = pendingQuery2
        return false
    }
}
