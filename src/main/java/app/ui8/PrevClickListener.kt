package app.ui8

import android.view.View
import app.core.ThrottledViewClick
import com.google.music.player.MusicPlayer

/** The pause panel's previous button of the action play page: back to the previous action. */
class PrevClickListener(private val fragment: ActionPlayFragment) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        fragment.saveScrollPosition()
        fragment.previousAction()
        fragment.overlayView?.visibility = View.GONE
        fragment.onResume()
        MusicPlayer.getInstance().resumeIfAllowed()
    }
}
