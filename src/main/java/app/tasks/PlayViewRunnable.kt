package app.tasks

import app.actionui.ActionFragment
import app.audio2.AudioFileUtil

/** After the page is restyled for a new orientation, its player stops (as the exercise page does). */
class PlayViewRunnable(private val fragment: ActionFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
            fragment.playView?.player?.stop()
        }
    }
}
