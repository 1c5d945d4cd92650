/*
 * Changes the background of the activity's first content child as the app bar scrolls: pd_bg once
 * the bar is fully collapsed and white at any other offset.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity

class CosmeticDetailOffsetListener(
    private val activity: CosmeticDetailActivity
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is zero or negative as the bar collapses, so its absolute value is
        // compared with the range; for example, range 300 and offset -300 count as collapsed,
        // while -299 does not.
        val offsetY = Math.abs(verticalOffset)
        if (offsetY >= activity.appBar!!.totalScrollRange) {
            activity.findViewById<View>(android.R.id.content)
                .let { it as? ViewGroup }?.getChildAt(0)?.setBackgroundResource(R.color.pd_bg)
        } else {
            activity.findViewById<View>(android.R.id.content)
                .let { it as? ViewGroup }?.getChildAt(0)?.setBackgroundResource(R.color.white)
        }
    }
}
