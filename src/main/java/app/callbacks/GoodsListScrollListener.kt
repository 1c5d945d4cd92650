/*
 * Logs a one-time impression event for each goods item in GoodsListActivity as it scrolls into
 * view. Positions already logged are kept in the shownPositions map passed in by the caller, so
 * the record spans all scroll calls.
 */
package app.callbacks

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.activity.GoodsListActivity
import app.core.EventLogger
import app.strings.NetUtils

class GoodsListScrollListener(private val shownPositions : HashMap<Int, Boolean>,
                                    private val activity : GoodsListActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView : RecyclerView, dx : Int, dy : Int) {
        val shownPositions = shownPositions
        val activity = activity

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        try {
            for (i in firstVisible..lastVisible) {
                // For example, first showing rows 0..3 logs four events; scrolling to 2..5 then
                // logs only 4 and 5. Any exception ends the loop silently.
                if (!shownPositions.containsKey(i)) {
                    shownPositions.put(i, true)
                    val name = activity.items[i].name
                    EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "7_$name")
                    Log.d(NetUtils.decodeString("", ""), "Item at position $i is shown")
                }
            }
        } catch (e : Exception) {
        }
    }
}
