/*
 * Mirrors an integer animator into a TextView, so an animator running from 0 to 250 shows the
 * intermediate counts as plain digits.
 */
package app.ui4

import android.animation.ValueAnimator
import android.widget.TextView

class CounterUpdateListener(val label: TextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        label.text = (valueAnimator.animatedValue as Int).toString()
    }
}
