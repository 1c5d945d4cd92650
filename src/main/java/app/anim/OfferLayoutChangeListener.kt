package app.anim

import android.view.View
import app.audio2.AudioFileUtil

/** Runs once, at the first layout of the offer page's content: the same step OfferFragment runs at once when it is already laid out. */
class OfferLayoutChangeListener(private val fragment: OfferFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
            fragment.context
        }
    }
}
