/*
 * A Runnable that carries an untyped target and argument and casts them according to kind when it
 * runs. Kind 0 fits the face-area labels of a FaceSelectionFragment to their width, using the
 * FragmentActivity passed as the argument. Any other kind hands an EventPayload to the callback of
 * an EventKey. The casts happen only in run, so a wrong pairing of kind and objects throws
 * ClassCastException when the task runs, not when it is built.
 */
package app.guide2

import androidx.fragment.app.FragmentActivity
import app.camera.EventKey
import app.camera.EventPayload
import androidx.core.content.ContextCompat
import app.math.MathUtils
import face.yoga.exercise.massage.skincare.R

class DeferredRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> runMeasureTask(target, argument)
            else -> runEventLogTask(target, argument)
        }
    }

    // Shrinks all labels to one common size when the widest label does not fit beside the check icon.
    private fun runMeasureTask(t: Any?, a: Any?) {
        val fragment = t as FaceSelectionFragment
        if (!fragment.isAdded) {
            return
        }
        // The forehead view supplies both the paint for measuring and the width limit; without it
        // nothing is resized.
        val textView2 = fragment.forehead ?: return
        val e0 = textView2.paint.measureText(fragment.getString(R.string.forehead))
        val e1 = textView2.paint.measureText(fragment.getString(R.string.eye))
        val e2 = textView2.paint.measureText(fragment.getString(R.string.nose))
        val e3 = textView2.paint.measureText(fragment.getString(R.string.mouth))
        val e4 = textView2.paint.measureText(fragment.getString(R.string.face_left))
        val e5 = textView2.paint.measureText(fragment.getString(R.string.face_right))
        val e6 = textView2.paint.measureText(fragment.getString(R.string.chin))
        val e7 = textView2.paint.measureText(fragment.getString(R.string.jawline))
        // fMax is the widest of the eight label strings, measured with the forehead paint.
        val fMax =
            MathUtils.max(MathUtils.max(MathUtils.max(MathUtils.max(MathUtils.max(MathUtils.max(MathUtils.max(e0, e1), e2), e3), e4), e5), e6), e7)
        val drawable = ContextCompat.getDrawable(a as FragmentActivity,
            R.drawable.img_checked
        )
        // A missing icon drawable counts as zero width.
        val intrinsicWidth = drawable?.intrinsicWidth ?: 0
        val dimensionPixelOffset = fragment.resources.getDimensionPixelOffset(R.dimen.dialog_scroll_scroll_text_padding_v)
        // For example, a width of 300 px, padding of 20 and an icon of 40 leave 240 px.
        val availableWidth = (textView2.width - dimensionPixelOffset - intrinsicWidth).toFloat()
        if (fMax > availableWidth) {
            // Continuing the example, a widest label of 320 px gives a factor of 0.75, so 16 px
            // text becomes 12 px.
            val scaledSize = textView2.textSize * (availableWidth / fMax)
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels; every label gets
            // the same size.
            textView2.setTextSize(0, scaledSize)
            fragment.eye?.setTextSize(0, scaledSize)
            fragment.nose?.setTextSize(0, scaledSize)
            fragment.mouth?.setTextSize(0, scaledSize)
            fragment.cheek?.setTextSize(0, scaledSize)
            fragment.chin?.setTextSize(0, scaledSize)
            fragment.jawline?.setTextSize(0, scaledSize)
            fragment.neck?.setTextSize(0, scaledSize)
            return
        }
    }

    private fun runEventLogTask(t: Any?, a: Any?) {
        val eventKey = t as EventKey
        // A null callback throws NullPointerException here; the payload itself may be null.
        eventKey.callback!!.dispatch(a as EventPayload?)
    }
}
