/*
 * Positions a tip over the diary report when a row is clicked. The handler first makes the
 * report's emptyHintView visible. If that view is a DiaryShowTipView with its tip layout,
 * background and text present, and both clicked views are given, it places the pointer under the
 * first view and the tip background relative to the label view. The same math is mirrored for
 * right-to-left layouts, and the tip text is then picked by type.
 */
package app.cosmetics.list

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DisplayUtils
import app.diary.DiaryHolder
import app.util.ContextGuard
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.DiaryShowTipView

class TipPositionListener(val host: DiaryReportAdapter) : DiaryHolder.DiaryRowListener() {

    override fun onItemClick(v: View?, it: View?, type: Int) {
        val fragment = host.report

        // The hint is shown even when the later checks fail and nothing gets positioned.
        if (fragment.emptyHintView?.visibility != View.VISIBLE) {
            fragment.emptyHintView?.visibility = View.VISIBLE
        }

        (fragment.emptyHintView as? DiaryShowTipView)?.let { tipView ->
            if (v != null && tipView.tipLayout != null
                && it != null && tipView.tipBackground != null && tipView.tipText != null) {

                val pointView = tipView.tipLayout
                val pointerView = pointView!!
                pointerView.visibility = View.VISIBLE
                val viewRect = Rect()
                // Both rects are in global screen pixels and are used directly as margins, so
                // positions line up when the tip container starts at the screen's top-left.
                v.getGlobalVisibleRect(viewRect)
                val labelViewRect = Rect()
                it.getGlobalVisibleRect(labelViewRect)

                val pointerParams = pointerView.layoutParams as FrameLayout.LayoutParams
                pointerParams
                    .apply {
                        // The pointer sits at the bottom edge of v, less its bottom padding, and
                        // is as wide as the label view.
                        topMargin = viewRect.bottom - v.paddingBottom
                        width = it.width
                        // In RTL, marginStart counts from the right edge, so the distance is the
                        // screen width minus the label's right edge; for example, a width of 1080
                        // with right 900 gives 180.
                        marginStart = if (ContextGuard.isRtl(
                                "", "", tipView.context, tipView.context
                            )
                        )
                            DisplayUtils.getRealWidthPx(
                                tipView.context
                            ) -
                                labelViewRect.right
                        else
                            labelViewRect.left
                    }
                pointerView.layoutParams = pointerParams

                val containerParams = tipView.tipBackground!!
                    .layoutParams as ConstraintLayout.LayoutParams
                containerParams.apply {
                    // For example, in LTR with view left 300, label left 100, view width 80 and
                    // tipTextSize 20, the result is 200 + (80 - 20) / 2 = 230. In RTL with width
                    // 1080, view right 700 and label right 900, the first term is 1080 - 700 - 180
                    // = 200.
                    val labelArrowOffsetXPx = tipView.tipTextSize
                    // Offset between the two views, plus the centering of the arrow within the view.
                    marginStart = (if (ContextGuard.isRtl("", "", tipView.context, tipView.context))
                        DisplayUtils.getRealWidthPx(tipView.context) -
                                viewRect.right -
                                (DisplayUtils.getRealWidthPx(
                                    tipView.context
                                ) - labelViewRect.right)
                    else
                        viewRect.left -
                                labelViewRect.left) + ((viewRect.width() - labelArrowOffsetXPx) / 2f).toInt()
                }
                tipView.tipBackground!!.layoutParams = containerParams

                // Type 0 selects discover_tip_copy; every other type selects discover_tip_text.
                if (type == 0) {
                    tipView.tipText?.setText(R.string.discover_tip_copy)
                } else {
                    tipView.tipText?.setText(R.string.discover_tip_text)
                }
            }
        }
    }
}
