package app.ui.exercise

import android.widget.ImageView
import android.widget.TextView
import face.yoga.exercise.massage.skincare.R

/**
 * An onboarding page that shows one picture card and a title; the card goes on, the close
 * button leaves. Subclasses give the picture and the title.
 */
abstract class GuideBelowBaseActivity : GuideBaseActivity() {

    abstract fun getIconResId(): Int

    abstract fun getTitleResId(): Int

    override fun getContentLayoutId(): Int = R.layout.activity_guide_below_four

    override fun initViews() {
        super.initViews()
        findViewById<ImageView>(R.id.cl)?.setImageResource(getIconResId())
        (hintView as? TextView)?.setText(getTitleResId())
    }
}
