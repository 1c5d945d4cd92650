/*
 * Subclasses do the playback; the base class keeps the bound view, and release stops playback
 * before it drops the view.
 */
package app.player

import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ActionFrames
import java.io.IOException

/** Plays an exercise's demonstration (its frames or its video) in an ActionPlayView. */
abstract class ActionPlayer {

    var view: ActionPlayView? = null

    open fun bindView(view: ActionPlayView) {
        this.view = view
    }

    abstract fun setActionFrames(frames: ActionFrames?)

    abstract fun play()

    abstract fun pause()

    abstract fun stop()

    abstract fun isPlaying(): Boolean

    abstract fun getCurrentPosition(): Int

    @Throws(IOException::class)
    abstract fun getDuration(): Long

    open fun release() {
        // stop() runs while view is still set, so a subclass can still reach the view while it
        // stops.
        stop()
        view = null
    }
}
