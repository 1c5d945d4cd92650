/*
 * Runs one deferred action on a target, chosen by kind, after casting the target to the type that
 * kind expects. The actions include triggering a gene plan holder's second task, rechecking
 * exposure, closing an InputStream, calling kf_2.a, refreshing an action screen and updating
 * stats. Kind 6 starts face analysis and a tutorial on a scan result fragment. A target of the
 * wrong type for its kind throws ClassCastException.
 */
package app.adapters

import android.graphics.PointF
import android.graphics.Rect
import app.core.ExposureTracker3
import app.guide3.WelcomeFragment
import guide.BaseScanResultFragment
import app.strings.NetUtils
import app.ui8.ActionPlayFragment
import app.ui8.StatsFragment
import com.airbnb.lottie.LottieCompositionFactory
import com.inmobi.media.kf_2
import com.inmobi.media.lf_2
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import java.io.InputStream
import java.util.Objects

class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val task = (target as GenePlanItemDelegate.GenePlanViewHolder).secondTask
                if (task != null) {
                    task.trigger()
                }
            }

            1 -> {
                val tracker = target as ExposureTracker3
                // Only a disabled tracker is marked dirty and has checkExposure run again.
                if (!tracker.enabled) {
                    tracker.dirty = true
                    tracker.checkExposure()
                }
            }

            // Lottie's closeQuietly closes the stream and swallows any exception from closing.
            2 -> com.airbnb.lottie.utils.Utils.closeQuietly(target as InputStream)

            3 -> kf_2.a(target as lf_2)

            4 -> (target as ActionPlayFragment).refreshState()

            5 -> {
                val flag = StatsFragment.DEFAULT_FLAG
                (target as StatsFragment).updateStats(true)
            }

            6 -> {
                val fragment = target as BaseScanResultFragment
                // Acts only while the fragment is added and is neither detached nor being removed.
                if (!fragment.isDetached() && !fragment.isRemoving() && fragment.isAdded()) {
                    val dialog = fragment.dialog
                    // Goes on when there is no dialog, or when the dialog is hidden and no
                    // analysis is running.
                    if (dialog == null || (!dialog.isShowing() && !fragment.analyzing)) {
                        NetUtils.decodeString("", "")
                        Objects.toString(fragment.face)
                        val face = fragment.face
                        if (face != null) {
                            val bounds = face.bounds!!
                            // Empty face bounds skip the analysis but still let the tutorial below
                            // start.
                            if (!bounds.isEmpty()) {
                                val faceBounds = face.bounds!!
                                val rect = Rect(faceBounds)
                                // A negative inset grows the rectangle vertically. With height
                                // 200, the top moves up by 20 and the bottom down by 20, giving
                                // 240.
                                rect.inset(0, -(rect.height() / 10))
                                // When dialog is null, analyzing was not checked above, so this
                                // guard stops a second analysis from starting.
                                if (!fragment.analyzing) {
                                    fragment.startAnalysis(rect)
                                }
                            }
                            val animations = fragment.animations
                            if (animations != null) {
                                // Clears the stopped flag before the points are handed over and
                                // the tutorial starts.
                                animations.stopped = false
                                val pointsA = face.pointsA
                                val pointsB = face.pointsB
                                val pointsC = face.pointsC
                                val pointsD = face.pointsD
                                val pointsE = face.pointsE
                                val pointsF = face.pointsF
                                val pointsG = face.pointsG
                                val pointsH = face.pointsH
                                val left: ArrayList<PointF>?
                                val right: ArrayList<PointF>?
                                if (pointsG != null && pointsH != null && pointsG.get(0).x > pointsH.get(0).x) {
                                    left = face.pointsH
                                    right = face.pointsG
                                } else {
                                    left = face.pointsG
                                    right = face.pointsH
                                }
                                animations.setPoints(pointsA, pointsB, pointsC, pointsD, pointsE, pointsF, left, right)
                                animations.startTutorial()
                            }
                        }
                    }
                }
            }

            else -> {
                val flag = WelcomeFragment.DEFAULT_FLAG
                val fragment = target as WelcomeFragment
                // Runs only while the fragment is added and not being removed; the host activity
                // is then cast to GuideActivity, which throws for any other host.
                if (!fragment.isDetached() && !fragment.isRemoving() && fragment.isAdded()) {
                    val activity = fragment.getActivity()
                    val guideActivity = activity as GuideActivity
                }
            }
        }
    }
}
