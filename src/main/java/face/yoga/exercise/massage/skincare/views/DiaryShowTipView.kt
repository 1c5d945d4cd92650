/*
 * A frame layout holding a tip that hides itself when tapped. After inflation it looks up its tip
 * views by id and reads a text size from a dimension resource. A throttled click listener then
 * makes the inner tip layout invisible and this whole view gone.
 */
package face.yoga.exercise.massage.skincare.views

import app.core.ThrottledViewClick
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import face.yoga.exercise.massage.skincare.R

class DiaryShowTipView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var tipLayout: ConstraintLayout? = null
    var tipBackground: View? = null
    var tipText: AppCompatTextView? = null
    var tipTextSize: Float = 17f

    override fun onFinishInflate() {
        super.onFinishInflate()
        tipLayout = findViewById(R.id.tipLayout)
        tipBackground = findViewById(R.id.tipBackground)
        tipText = findViewById(R.id.tipText)
        tipTextSize = context.resources.getDimension(2131165765).toFloat()

        setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(v: View?) {
                // Only the outer view is set to gone, so it stops taking layout space; the inner
                // layout is merely made invisible.
                tipLayout?.isInvisible = true
                this@DiaryShowTipView.isGone = true
            }
        })
    }
}
