/*
 * Holds one click listener that uses kind to choose among three actions and casts owner to match.
 * The fallback kind turns a camera fragment's torch on or off and updates its close icon.
 */
package ads.view

import android.view.View

import app.cosmetic.camera.CosmeticCameraFragment
import com.my.target.u_2
import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity

class MultiClickListener(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adSlot = owner as u_2
                // Clicks on a disabled view do nothing, and so does a missing s.
                if (view.isEnabled) {
                    val listener = adSlot.s
                    if (listener != null) {
                        (listener as com.my.target.A_2.b_2).a(1)
                    }
                }
                return
            }

            1 -> {
                val activity = owner as InsightLikeActivity
                activity.finish()
                return
            }

            else -> {
                val fragment = owner as CosmeticCameraFragment
                // The new torch state is taken from pendingRequest before the lock, then written
                // back, shown as one of two icons and passed to enableTorch, all only when
                // captureUseCase is set.
                val nextState = !fragment.pendingRequest
                synchronized(fragment) {
                    if (fragment.captureUseCase != null) {
                        fragment.pendingRequest = nextState
                        if (nextState) {
                            fragment.binding.ivClose.setImageResource(2131231617)
                        } else {
                            fragment.binding.ivClose.setImageResource(2131231615)
                        }
                        fragment.captureUseCase!!.enableTorch(nextState)
                    }
                }
                return
            }
        }
    }

}
