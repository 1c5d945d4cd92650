/*
 * Lays out a SkinScoreFragment's score popups and upgrade buttons from the chart's current height,
 * then reveals the four metric labels. It reads every view from the fragment, places the four
 * score views at the supplied points and derives the button margins from half the chart height
 * less offsetY.
 */
package app.plan.ui

import face.yoga.exercise.massage.skincare.R

import android.graphics.PointF
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class DelayedPositionRunnable(
    val fragment: SkinScoreFragment,
    val titlePos: PointF,
    val subtitlePos: PointF,
    val imagePos: PointF,
    val buttonPos: PointF,
    val offsetY: Int
) : Runnable {

    override fun run() {
        // Stops before touching the views of a fragment that is leaving.
        if (fragment.isRemoving || fragment.isDetached) return

        // Any missing score view, label or chart aborts the whole pass, so nothing is half-placed
        // and the labels keep their previous visibility.
        val scoreOne = fragment.scoreValueOne ?: return
        val scoreTwo = fragment.scoreValueTwo ?: return
        val scoreThree = fragment.scoreValueThree ?: return
        val scoreFour = fragment.scoreValueFour ?: return
        val labelOne = fragment.metricLabelOne ?: return
        val labelTwo = fragment.metricLabelTwo ?: return
        val labelThree = fragment.metricLabelThree ?: return
        val labelFour = fragment.metricLabelFour ?: return
        val chart = fragment.circleChart ?: return

        SkinScoreFragment.positionPopup(fragment, scoreOne, titlePos)
        SkinScoreFragment.positionPopup(fragment, scoreTwo, subtitlePos)
        SkinScoreFragment.positionPopup(fragment, scoreThree, imagePos)
        SkinScoreFragment.positionPopup(fragment, scoreFour, buttonPos)

        val side = chart.height / 2
        // Integer division: a chart height of 400 and offsetY of 40 give side 200 and topGap 80.
        val topGap = (side - offsetY) / 2

        fragment.upgradeButtonOne?.let {
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = topGap
            it.layoutParams = lp
        }
        fragment.upgradeButtonTwo?.let {
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = topGap
            it.layoutParams = lp
        }

        val bottomOffset = (side - offsetY) / 2
        fragment.upgradeButtonThree?.let {
            val halfWidth = scoreThree.width / 2
            val lp = it.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = bottomOffset
            // A negative end margin pulls the button past its anchor; a score width of 120 gives
            // halfWidth 60 and marginEnd -30.
            lp.marginEnd = -halfWidth / 2
            it.layoutParams = lp
        }
        scoreFour.width
        fragment.upgradeButtonFour?.let {
            if (!fragment.isDetachedOrFinishing()) {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.bottomMargin = bottomOffset
                lp.marginStart = fragment.resources.getDimension(R.dimen.space_dp_32).toInt()
                it.layoutParams = lp
            }
        }

        // Labels are shown only after every placement above has run.
        labelOne.visibility = View.VISIBLE
        labelTwo.visibility = View.VISIBLE
        labelThree.visibility = View.VISIBLE
        labelFour.visibility = View.VISIBLE
    }
}
