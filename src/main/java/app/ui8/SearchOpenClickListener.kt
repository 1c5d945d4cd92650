/*
 * Opens the search activity from the explore screen, passing copies of the module's filter and
 * extra maps plus a handler class as intent extras.
 */
package app.ui8

import android.content.Intent
import android.os.Build
import android.view.View
import app.cosmetics.list.DisSearchClickHandler
import app.explore2.ModuleLoader
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity

/**
 * Tap on the search entry: copies the module's filter and extra maps into the intent
 * and opens the search activity.
 */
class SearchOpenClickListener(
    private val fragment: ExploreFragment,
    val module: ModuleLoader
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The !! throws when the fragment is not attached to an activity.
        val activity = fragment.activity!!
        val config = module.config
        val filters = config.filters
        // Fresh HashMaps are put as Serializable extras. A null source map gives an empty map, not
        // a missing extra.
        val filtersMap = HashMap<Any?, Any?>()
        val extrasMap = HashMap<Any?, Any?>()
        if (filters != null) {
            filtersMap.putAll(filters)
        }
        val extras = config.extras
        if (extras != null) {
            extrasMap.putAll(extras)
        }

        val intent = Intent(activity, DisSearchV2Activity::class.java).apply {
            putExtra(NetUtils.decodeString("", ""), filtersMap)
            putExtra(NetUtils.decodeString("", ""), extrasMap)
            putExtra(NetUtils.decodeString("", ""), "")
            // DisSearchClickHandler's Class object travels as a Serializable extra.
            putExtra(NetUtils.decodeString("", ""), DisSearchClickHandler::class.java)
        }
        activity.startActivity(intent)
        if (Build.VERSION.SDK_INT >= 35) {
            activity.overridePendingTransition(0, 0)
        }
    }
}
