/*
 * Keeps a view clear of the system bars and display cutout. On each insets dispatch it sets the
 * view's top margin to a fixed dimension plus the top inset, unless the activity is finishing or
 * destroyed. The insets are passed on unconsumed.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.R

class InsetsListener(private val targetView: View, private val activity: ManageSubActivity) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // 135: system bars and display cutout
        val systemInsets =
        if (Build.VERSION.SDK_INT >= 30)
            insets.getInsets(135)
        else
            insets.getInsetsIgnoringVisibility(135)


        val marginLayoutParams = targetView.layoutParams as ConstraintLayout.LayoutParams

        if (!(activity.isDestroyed || activity.isFinishing)) {
            marginLayoutParams.topMargin =
                activity.resources.getDimensionPixelOffset(R.dimen.ray) + systemInsets.top
        }

        // Reassigning the params is what makes the view take the new margin and lay out again.
        targetView.layoutParams = marginLayoutParams

        return insets
    }

}
