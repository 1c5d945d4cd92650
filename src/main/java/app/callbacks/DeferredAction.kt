/*
 * Runnable that dispatches on type to a deferred action on target, which must be of the type that
 * branch casts to, or a ClassCastException is thrown. Type 4 highlights a view through a
 * MaskShower, 0 may start a course preview animation, 1 resizes a guide header, and 2, 5 and
 * unlisted values call static helpers on their target. Types 4 and 0 check that their host is
 * still alive before touching any views.
 */
package app.callbacks

import android.view.View
import app.insight.InsightStore
import app.locale.LanguageManager
import app.massage.ui.MaskHideCallback
import app.massage.ui.MaskShower
import app.strings.NetUtils
import com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation
import com.google.android.insight.ui.detail.ArticleDetailActivity
import com.inmobi.media.M1_2
import com.inmobi.media.ec_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMotivateActivity

class DeferredAction(val target: Any, val type: Int) : Runnable {
    override fun run() {
        if (type == 4) {
            val shower = target as MaskShower
            if (shower.isDestroyed()) return
            if (shower.finished) return

            val anchorView = shower.targetView
            val gravityCenter = anchorView != null && anchorView.visibility == View.GONE

            val container = shower.group
            // Ends the run when there is no container or when the shower finished or was destroyed
            // after the first checks; a missing maskView ends it too.
            if (container == null || shower.finished || shower.isDestroyed()) return
            shower.maskView ?: return

            // A GONE anchor selects the centred values 14 and 26; otherwise the values are 12 and
            // either 22 or 27, depending on the current locale language.
            val endAlpha = if (gravityCenter) 14 else 12
            val endScale = if (gravityCenter) 26 else {
                 val l = LanguageManager.currentLocale.language
                 if (l == NetUtils.decodeString("Fm4=", "GBASiYEK")) 22 else 27
            }

            InsightStore.Companion.getInstance()
            // activity must be non-null here; English mode activates the controller, and any other
            // mode marks the container's parent view as pressed instead.
            if (InsightStore.isEnglish(shower.activity!!)) {
                shower.controller?.setActive(true)
            } else {
                (container.parent as View?)?.isPressed = true
            }

            // MaskHideCallback receives the same shower, which ties hiding back to it.
            shower.showHighlight(container, endAlpha, endScale, MaskHideCallback(shower))
        } else if (type == 2) {
            AWSS3StorageRemoveOperation.b(target as AWSS3StorageRemoveOperation)
        } else if (type == 3) {
            (target as ArticleDetailActivity).insightCardProvider!!
        } else if (type == 5) {
            M1_2.e(target as M1_2)
        } else if (type == 0) {
            val activity = target as CourseActivity
            // Skips an activity that is finishing or destroyed, and animates only while the
            // download mask is visible.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val mask = activity.downloadMask
                if (mask != null && mask.visibility == View.VISIBLE) {
                    activity.startPreviewAnimation()
                }
            }

        } else if (type == 1) {
            val activity = target as GuideMotivateActivity
            val view = activity.headerView
            if (view != null) {
                val params = view.layoutParams
                if (params != null) {
                    // The header height becomes the scroll end view's current height plus the
                    // common_dp_15 offset; for example, 200 px with a 45 px offset gives 245 px.
                    val height = activity.scrollEndView!!.height
                    params.height = activity.resources
                        .getDimensionPixelOffset(R.dimen.common_dp_15) + height
                }
                // Reassigning layoutParams makes the view apply the new height.
                activity.headerView!!.layoutParams = params
            }
        } else {
            ec_2.b(target as ec_2)
        }
    }
}
