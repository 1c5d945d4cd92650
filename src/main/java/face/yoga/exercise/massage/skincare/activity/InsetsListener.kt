package face.yoga.exercise.massage.skincare.activity

import B0.C_2
import B0.x0_2
import android.os.Build
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.R

class InsetsListener(private val targetView: View, private val activity: ManageSubActivity) :
    C_2 {
    override fun e(
        v: View,
        insets: x0_2
    ): x0_2 {
        // 135: system bars and display cutout
        val systemInsets =
        if (Build.VERSION.SDK_INT >= 30)
            insets.a.g(135)
        else
            insets.a.f(135)


        val marginLayoutParams = targetView.layoutParams as ConstraintLayout.LayoutParams

        if (!(activity.isDestroyed || activity.isFinishing)) {
            marginLayoutParams.topMargin =
                activity.resources.getDimensionPixelOffset(R.dimen.ray) + systemInsets.b
        }

        targetView.layoutParams = marginLayoutParams

        return insets
    }

}
