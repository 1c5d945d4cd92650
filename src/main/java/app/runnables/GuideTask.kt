/*
 * Runs one of four steps chosen by kind. Kind 0 passes saved image results to the output
 * callback's onSaved. Kind 1 shrinks a guide screen's face-area labels so the widest string fits.
 * Kind 2 passes a pair to a static helper, and any other kind hands a future's completion state to
 * a native ad handler.
 */
package app.runnables

import app.camera.NativeAdShownHandler
import androidx.core.content.ContextCompat
import app.math.MathUtils
import app.tasks.ImageCapture
import app.concurrent.Tasks2
import com.inmobi.media.Ib_2
import com.inmobi.media.s_2
import com.inmobi.media.z5_2
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity
import java.util.Objects

class GuideTask(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        if(this.kind == 0){
            val delayedPost = this.target as DelayedPost
            val callback = delayedPost.outputCallback()
            // Both the callback and the result must be non-null, because requireNonNull throws
            // otherwise.
            Objects.requireNonNull(callback)
            val result = this.argument as ImageCapture.SaveResults
            Objects.requireNonNull(result)
           callback!!.onSaved(result)
            return
        }
        if(this.kind == 1){
            val guideActivity = this.target as GuideFocusActivity


            val foreheadTv = guideActivity.foreheadView
            if (foreheadTv != null) {

                // Eight strings are measured with the forehead view's paint, and the widest one
                // decides whether all the labels need shrinking.
                val sABC = guideActivity.getString(2132017612)
                val sEye = guideActivity.getString(2132017539)
                val sNose = guideActivity.getString(2132018147)
                val sMouth = guideActivity.getString(2132017914)
                val sCheek = guideActivity.getString(2132017332)
                val sChin = guideActivity.getString(2132017333)
                val sJawline = guideActivity.getString(2132017860)
                val sHand = guideActivity.getString(2132018113)

                val paintL = foreheadTv.paint

                val maxWidth = MathUtils.max(
                    MathUtils.max(
                        MathUtils.max(
                            MathUtils.max(
                                MathUtils.max(
                                    MathUtils.max(
                                        MathUtils.max(
                                            paintL.measureText(sABC),
                                            paintL.measureText(sEye)),
                                        paintL.measureText(sNose)),
                                    paintL.measureText(sMouth)),
                                paintL.measureText(sCheek)),
                            paintL.measureText(sChin)),
                        paintL.measureText(sJawline)), paintL.measureText(sHand))


                // The drawable is loaded with argument cast to a GuideFocusActivity, while the
                // other lookups use target.
                val handDrawable = ContextCompat.getDrawable(
                    this.argument as GuideFocusActivity,
                    2131231254
                )

                // The room for text is the forehead view's width minus a pixel offset and the
                // drawable's intrinsic width. A missing drawable counts as zero.
                val maxLength = foreheadTv.getWidth() -
                        guideActivity.getResources()
                            .getDimensionPixelOffset(2131165796) -
                        (handDrawable?.intrinsicWidth ?: 0)

                // All labels are scaled by the same ratio, so they stay equal in size. For
                // example, a size of 40 px with room 300 and widest 400 becomes 40 × 0.75 = 30 px.
                // Unit 0 in setTextSize means pixels. When the widest string fits, no size
                // changes.
                if (maxLength < maxWidth) {
                    val newTextSize =
                        foreheadTv.textSize * (maxLength.toFloat() / maxWidth.toFloat())
                    foreheadTv.setTextSize(0, newTextSize)
                    guideActivity.eyeView?.setTextSize(0, newTextSize)
                    guideActivity.noseView?.setTextSize(0, newTextSize)
                    guideActivity.mouthView?.setTextSize(0, newTextSize)
                    guideActivity.cheekView?.setTextSize(0, newTextSize)
                    guideActivity.chinView?.setTextSize(0, newTextSize)
                    guideActivity.jawlineView?.setTextSize(0, newTextSize)
                    guideActivity.neckView?.setTextSize(0, newTextSize)
                }
            }
            return
        }
        if(this.kind == 2){
            s_2.d(this.target as z5_2, this.argument as Ib_2)
            return
        }

        // Any kind other than 0 to 2 gives the native ad handler the future's completer state.
        val nativeView = this.target as NativeAdShownHandler
        val future = argument as Tasks2.FutureCallbackState<*>

        nativeView.setCompleter(future)
    }
}
