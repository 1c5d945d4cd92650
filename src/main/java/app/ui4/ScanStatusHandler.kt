/*
 * Handles the scanning screen's messages on a Handler. The init-camera message reads the current
 * step and two cached status values, styles the two tip rows from those statuses, and enables the
 * face overlay and the action button only when all three checks pass. The first time everything is
 * ready, it logs, shows the scan UI, may take a picture and starts the progress ticker. If the
 * first status drops while the tip is shown, it stops the ticker and hides the UI. The timeout
 * message only refreshes the tip style.
 */
package app.ui4

import android.os.Bundle
import android.os.Handler
import android.os.Message
import app.analytics.ConfigLoader
import app.analytics.util.logDefaultValue as logPreference
import androidx.core.content.ContextCompat
import app.core.EventLogger
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

class ScanStatusHandler(val activity: GuideScanningActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            activity.MSG_INIT_CAMERA -> {
                if (activity.isFinishing || activity.isDestroyed) return false

                val currentStep = activity.currentStep
                // Each readiness check asks for a value of at least 1: the step, cachedWidth2 and
                // cachedHeight2.
                val hasStep1 = currentStep >= 1

                activity.refreshTipStyle()

                val status1 = activity.cachedWidth2
                val status1Ready = status1 >= 1

                activity.secondTipText?.setCompoundDrawables(
                    activity.guideDrawableHelper?.getStatusDrawable(status1),
                    null, null, null
                )
                // Only statuses 1 and 2 get the right-answer background. Zero, negative values and
                // values above 2 get the error background, even though any value of at least 1
                // counts as ready.
                activity.secondTipText?.setBackgroundResource(
                    if (status1 == 1 || status1 == 2)
                        R.drawable.guide_answer_right_section
                    else
                        R.drawable.guide_answer_error_section
                )

                val status2 = activity.cachedHeight2
                val status2Ready = status2 >= 1

                activity.thirdTipText?.setCompoundDrawables(
                    activity.guideDrawableHelper?.getStatusDrawable(status2),
                    null, null, null
                )
                activity.thirdTipText?.setBackgroundResource(
                    if (status2 == 1 || status2 == 2)
                        R.drawable.guide_answer_right_section
                    else
                        R.drawable.guide_answer_error_section
                )

                val allReady = hasStep1 && status1Ready && status2Ready

                // enable/disable face overlay
                if (!activity.isTipShown &&
                    (activity.faceOverlay == null || activity.faceOverlay!!.isEnabled != allReady)
                ) {
                    activity.faceOverlay?.isEnabled = allReady
                }

                // enable/disable action button
                if (activity.actionButton == null || activity.actionButton!!.isEnabled != allReady) {
                    activity.actionButton?.isEnabled = allReady
                }

                if (allReady) {
                    activity.actionButton?.setBackgroundResource(R.drawable.guide_btn_common_bg)
                    activity.actionButton?.setTextColor(
                        ContextCompat.getColor(activity, R.color.white)
                    )

                    // The lock and the isTipShown check make the start sequence run once per shown
                    // tip, even if several init messages arrive while everything is ready.
                    synchronized(activity) {
                        if (!activity.isTipShown) {
                            // tracking & analytics
                            logPreference(
                                NetUtils.decode("", ""),
                                NetUtils.decode("", "")
                            )
                            val eventName = NetUtils.decode("", "")
                            val paramValue = NetUtils.decode("", "")
                            val paramKey = NetUtils.decode("", "")
                            val bundle = Bundle()
                            bundle.putString(paramKey, paramValue)
                            EventLogger.logBundle(activity, bundle, eventName)

                            activity.isTipShown = true
                            activity.setScanUiVisible(true)
                            activity.animationView?.playAnimation()

                            val noSavedImage =
                                ConfigLoader.config.path.isNullOrEmpty()
                            // A picture is taken only when config holds no saved path.
                            if (noSavedImage) {
                                activity.takePicture()
                            }

                            // Example: a 10000 ms timeout and a 500 ms interval give 20 ticks of 5
                            // each. A 3000/700 pair truncates to 4 ticks of 25. An interval longer
                            // than the timeout truncates to 0, and the division throws
                            // ArithmeticException.
                            val progressPerTick = 100 / (activity.scanTimeoutMs / activity.tipIntervalMs).toInt()

                            // The IntRef starts at 0 and is handed to the tick task together with
                            // the per-tick step.
                            val progressRef = kotlin.jvm.internal.Ref.IntRef()

                            val tickRunnable = ScanProgressTask(activity, progressRef, progressPerTick)
                            activity.delayedHandler.value.post(tickRunnable)
                        }
                    }
                } else {
                    // Teardown happens only when the first status drops. If only the step or the
                    // second status fails, the scan keeps running while the button is disabled.
                    if (activity.isTipShown && !status1Ready) {
                        activity.isTipShown = false
                        // Clearing the delayed handler removes the progress ticker posted in the
                        // ready branch.
                        activity.delayedHandler.value.removeCallbacksAndMessages(null)
                        activity.animationView?.cancelAnimation()
                        activity.setScanUiVisible(false)

                        logPreference(
                            NetUtils.decode("", ""),
                            NetUtils.decode("", "")
                        )
                        EventLogger.logEvent(
                            activity,
                            NetUtils.decode("", ""),
                            NetUtils.decode("", "")
                        )
                        val eventName = NetUtils.decode("", "")
                        val paramValue = NetUtils.decode("", "")
                        val paramKey = NetUtils.decode("", "")
                        val bundle = Bundle()
                        bundle.putString(paramKey, paramValue)
                        EventLogger.logBundle(activity, bundle, eventName)
                    }

                    activity.actionButton?.setBackgroundResource(R.drawable.guide_btn_ai_camera_bg)
                    activity.actionButton?.setTextColor(
                        ContextCompat.getColor(activity, R.color.gt_text_color_primary)
                    )
                }
            }

            activity.MSG_TIMEOUT -> {
                activity.refreshTipStyle()
            }
        }
        // Returning false lets the Handler also run its own handleMessage for every message.
        return false
    }
}
