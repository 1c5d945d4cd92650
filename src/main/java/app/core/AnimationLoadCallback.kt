/*
 * Receives loaded animation JSON, stops and hides the owning fragment's play view when there is
 * one, then posts a JsonAnimationApplier so the JSON is applied on the view's UI thread.
 */
package app.core

import android.view.View
import app.ui8.AnimationCallbackOwner
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.avo.ActionFrames

class AnimationLoadCallback(
    private val callbackHolder: AnimationCallbackOwner?,
    private val view: LottieAnimationView,
    private val frames: ActionFrames
) {
    fun onJsonLoaded(path: String, s: String?) {
        val holder = this.callbackHolder?.fragment
        holder?.apply {
            this.playView.stop()
            this.playView.visibility = View.INVISIBLE
        }

        view.post(JsonAnimationApplier(s, path, frames, view))
    }
}
