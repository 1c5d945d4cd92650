/*
 * Adapts one untyped constructor argument to three roles: key provider, item-click listener and
 * event reporter. Each role casts that argument to a different type (GuideFaceRelaxActivity,
 * String or App), so only the role that matches what was passed in works. A click marks a single
 * item as selected, refreshes the list, and then moves the activity on.
 */
package app.ui.helpers

import android.view.View
import app.adapter.ItemClickListener
import app.core.EventLogger
import app.model2.ProblemVoNew
import app.query.KeyBinder
import app.query.KeyProvider
import java.util.LinkedHashMap as CountSpec
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFaceRelaxActivity

// Holds the activity, a key string or the App, depending on how it was constructed
class GuideRelaxAdapterDelegate(@JvmField val activity: Any?) : KeyProvider, ItemClickListener<ProblemVoNew> {

    /**
     * The no-argument form stores an empty LinkedHashMap (capacity 5, load factor 1.0, insertion
     * order) as activity.
     */
    constructor() : this(CountSpec<Any?, Any?>(5, 1.0f, false))

    override fun bindTo(binder: KeyBinder) {
    }

    override fun onItemClick(position: Int, item: ProblemVoNew) {
        // The cast throws ClassCastException unless activity holds a GuideFaceRelaxActivity.
        val guideActivity = activity as GuideFaceRelaxActivity
        for (relaxItem in guideActivity.items) {
            relaxItem.isSelected = false
        }
        // Clearing every item first leaves exactly one selected item, the one at position, before
        // the adapter redraws and onPageHidden then onNextClicked run in that order.
        guideActivity.items[position].isSelected = true
        guideActivity.adapter?.notifyDataSetChanged()
        guideActivity.onPageHidden()
        guideActivity.onNextClicked()
    }

    override fun key(): String? {
        return activity as String?
    }

    override fun onItemChildClick(view: View, position: Int, item: ProblemVoNew) {
    }

    fun reportEvent(name: String?, value: String) {
        EventLogger.logEvent(activity as App?, name, value)
    }

}
