/*
 * Takes a list of search results, wraps it with the query in a SearchUpdateTask and runs that on
 * the activity's UI thread.
 */
package app.callbacks

import android.app.Activity
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity

class SearchResultsCallback(
    val activity: DisSearchV2Activity,
    val query: String
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // value must be a List, or the cast throws; a null value throws too.
        val videos = value as List<*>
        (activity as Activity).runOnUiThread(SearchUpdateTask(videos, query, activity, 0))
    }
}
