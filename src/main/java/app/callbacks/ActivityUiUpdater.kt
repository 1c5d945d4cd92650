/*
 * Applies a result passed as its single argument to one of two screens, picked by mode. Mode 0
 * treats the argument as an Int and sets it as a loading screen's progress. Every other mode
 * treats it as a list that becomes the contents of a liked-insights screen, switching between an
 * empty view and the list. The target must be the activity type the mode casts to.
 */
package app.callbacks

import android.view.View
import app.binding.CourseLoadingBinding
import base.BaseActivity
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity
import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity

class ActivityUiUpdater(
    @JvmField val target: BaseActivity,
    @JvmField val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val i: Int = p1 as Int
                var courseLoadingBinding: CourseLoadingBinding? =
                    (target as CourseLoadingActivity?)!!.binding
                // With no binding there is no bar to update, so the progress value is dropped.
                if (courseLoadingBinding == null) {
                    return Unit
                }
                courseLoadingBinding.progressBar?.progress = i
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val arrayList: ArrayList<Any?> = p1 as ArrayList<Any?>
                // An empty list shows the empty view and hides the recycler, and a non-empty one
                // does the reverse; 8 is View.GONE.
                val insightLikeActivity: InsightLikeActivity? = target as InsightLikeActivity?
                if (arrayList.isEmpty()) {
                    insightLikeActivity?.emptyView?.setVisibility(View.VISIBLE)
                    insightLikeActivity?.recyclerView?.setVisibility(8)
                } else {
                    insightLikeActivity?.emptyView?.setVisibility(8)
                    insightLikeActivity?.recyclerView?.setVisibility(View.VISIBLE)
                }
                val insightLikeFeaTypeRegistry =
                    insightLikeActivity!!.typeRegistry
                // The new list replaces the registry's items before notifyDataSetChanged redraws
                // every row.
                insightLikeFeaTypeRegistry.items = arrayList
                insightLikeFeaTypeRegistry.notifyDataSetChanged()
                return Unit
            }
        }
    }
}
