package common

import android.util.TypedValue
import app.anim.BasePlanFragment

/** Once the plan page is laid out: shrinks the plan title and chips when they run past the bottom divider. */
class LayoutAdjustRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        val fragment = target as BasePlanFragment
        if (fragment.isFragmentGone()) return
        val divider = fragment.bottomDividerView ?: return
        val lastChip = fragment.planChipFour ?: return
        val overflow = lastChip.bottom - divider.top
        if (overflow <= 0) return
        val views = listOf(
            fragment.planTitleOne, fragment.planChipOne, fragment.planChipTwo,
            fragment.planChipThree, fragment.planChipFour
        )
        for (view in views) {
            if (view == null) continue
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * 0.9f)
        }
    }
}
