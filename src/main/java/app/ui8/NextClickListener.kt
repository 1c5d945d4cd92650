package app.ui8

import android.view.View
import app.core.ThrottledViewClick
import com.google.music.player.MusicPlayer

/** The pause panel's next button of the action play page: on to the next action. */
class NextClickListener(private val fragment: ActionPlayFragment) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        fragment.saveScrollPosition()
        fragment.nextAction()
        fragment.overlayView?.visibility = View.GONE
        fragment.onResume()
        MusicPlayer.getInstance().resumeIfAllowed()
    }
}
