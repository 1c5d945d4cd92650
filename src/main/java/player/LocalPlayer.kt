/*
 * Plays an exercise demonstration through one Lottie view, created on first binding, kept across
 * bindings and moved into whichever ActionPlayView it is bound to. Frames may arrive before or
 * after the view: bindView loads any stored frames, and setActionFrames loads at once only when a
 * view exists. Playback calls go to the Lottie view and do nothing, or return 0, before binding or
 * after release.
 */
package player

import android.content.Context
import android.util.LruCache
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.LottieHelper
import app.player.ActionPlayer
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ActionFrames

/**
 * Plays an exercise's demonstration from its animation file (in the assets or downloaded), in
 * a Lottie view that it puts into the ActionPlayView; the player of exercises with no video.
 */
class LocalPlayer(val context: Context) : ActionPlayer() {

    /**
     * Null until the first bindView and again after release.
     */
    private var lottieView: LottieAnimationView? = null
    private var frames: ActionFrames? = null

    override fun bindView(view: ActionPlayView) {
        super.bindView(view)
        // Reuses the existing view on rebinding and loops it endlessly.
        val lottie = lottieView ?: LottieAnimationView(context).also {
            it.repeatCount = LottieDrawable.INFINITE
            lottieView = it
        }
        (lottie.parent as ViewGroup?)?.removeView(lottie)
        // Index 0 draws the animation beneath the play view's other children.
        view.addView(
            lottie, 0,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        // Loads frames that were set before any view existed.
        frames?.let { load(lottie, it) }
    }

    override fun setActionFrames(frames: ActionFrames?) {
        this.frames = frames
        val lottie = lottieView
        if (frames != null && lottie != null) {
            load(lottie, frames)
        }
    }

    private fun load(lottie: LottieAnimationView, frames: ActionFrames) {
        LottieHelper.instance.loadAnimation(context, lottie, frames, null)
    }

    override fun play() {
        lottieView?.playAnimation()
    }

    override fun pause() {
        lottieView?.pauseAnimation()
    }

    override fun stop() {
        lottieView?.cancelAnimation()
    }

    override fun isPlaying(): Boolean = lottieView?.isAnimating == true

    override fun getCurrentPosition(): Int {
        val lottie = lottieView ?: return 0
        // Turns the progress fraction into milliseconds: progress 0.25 of a 2000 ms animation
        // gives 500.
        return (lottie.progress * lottie.duration).toInt()
    }

    override fun getDuration(): Long = lottieView?.duration ?: 0L

    override fun release() {
        super.release()
        // Detaches the view, so that a later bindView builds a new one.
        lottieView?.let { (it.parent as ViewGroup?)?.removeView(it) }
        lottieView = null
    }

    companion object {
        /** The animation files read so far, by path, so that each is read once. */
        @JvmField
        val jsonCache = LruCache<String, String>(16)
    }
}
