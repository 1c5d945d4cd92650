/*
 * Bundles many deferred UI tasks into one Runnable. The kind picks which target type is cast and
 * which step runs, so every posting site must pair a kind with a matching target. Most steps first
 * check that their screen or fragment is still alive before touching views. The camera step
 * rebinds the preview and then, when product scanning is open, a barcode analysis stream. The
 * other steps adjust layout, step a pager, recreate an activity, or fade views and post a
 * follow-up action.
 */
package app.callbacks

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.TickerFragment
import barcode.BarcodeProcessor
import com.inmobi.media.T7_2
import com.inmobi.media.l9_2
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import face.yoga.exercise.massage.skincare.activity.UnLockAdActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScientProvenActivity
import face.yoga.exercise.massage.skincare.views.CustomRounderProgressbar
import app.ui8.MainTabFragment
import app.text.Strings

class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> bindCamera(target as ScanCosmeticActivity)
            1 -> relayoutDiagnosisGap(target as UnLockAdActivity)
            2 -> stepTutorialPager(target as GuideScientProvenActivity)
            3 -> target as CustomRounderProgressbar
            4 -> cyclerecreateSafe(target as Activity)
            5 -> T7_2.a(target as T7_2)
            6 -> l9_2.b(target as l9_2)
            7 -> matchLineHeight(target as MainTabFragment)
            8 -> (target as t1.C_2).z()
            else -> fadeOutViews(target as TickerFragment)
        }
    }

    private fun bindCamera(activity: ScanCosmeticActivity) {
        // Binding the camera to a closing activity is skipped, and so is binding without a camera
        // provider.
        if (activity.isDestroyed) return
        if (activity.isFinishing) return
        val provider = activity.provider
        if (provider == null) return

        // --- Rebind preview. ---
        provider.unbindAll()
        val provider2 = activity.provider
        if (provider2 != null) {
            try {
                // The old preview is unbound before a new one is built, so the provider never
                // holds two preview use cases.
                activity.preview?.let { provider2.unbind(it) }
                activity.preview = androidx.camera.core.Preview.Builder().build()
                activity.preview!!.setSurfaceProvider(activity.cameraView!!.surfaceProvider)
                // The preview is bound to the activity's lifecycle, so CameraX opens and closes
                // the camera along with the activity.
                activity.lifecycleCamera = activity.provider!!.bindToLifecycle(
                    activity,
                    activity.cameraSelector!!,
                    activity.preview
                ) as androidx.camera.lifecycle.LifecycleCamera
                val info = activity.lifecycleCamera!!.cameraInfo
                // The imgBack view is shown only when the bound camera has a flash unit.
                val showFlash = info.hasFlashUnit()
                activity.imgBack?.visibility = if (showFlash) View.VISIBLE else View.GONE
                activity.cameraConfig = activity.lifecycleCamera?.cameraControl
            } catch (e: Exception) {
                e.message
                Strings.decode("", "")
                activity.recordError(e)
            }
        }

        // --- Rebind analysis. ---
        val provider3 = activity.provider
        if (provider3 == null) return
        // The barcode analysis stream is bound only while product scanning is open.
        if (!activity.isCameraProductOpen) return
        activity.analysis?.let { provider3.unbind(it) }
        // The previous processor is released before a new one replaces it.
        activity.processor?.release()
        val processor: BarcodeProcessor
        try {
            // Any barCode other than DEFAULT_BAR_CODE throws here. The catch below then logs it,
            // records it and returns without binding analysis.
            if (activity.barCode != ScanCosmeticActivity.DEFAULT_BAR_CODE) {
                throw IllegalStateException(Strings.decode("", ""))
            }
            Log.i(ScanCosmeticActivity.EXTRA_KEY, Strings.decode("", ""))
            processor = BarcodeProcessor(activity, ScanDialogUpdater(activity))
        } catch (e: Exception) {
            Log.e(ScanCosmeticActivity.EXTRA_KEY, Strings.decode("", ""), e)
            Strings.decode("", "")
            activity.recordError(e)
            return
        }
        // The processor is stored only after its construction has succeeded.
        activity.processor = processor
        try {
            val builderConfig = androidx.camera.core.ImageAnalysis.Builder()
            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so only
            // the newest frame is processed.
            builderConfig.setBackpressureStrategy(androidx.camera.core.ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            activity.analysis = builderConfig.build()
            activity.isScanning = true
            // Frames are analyzed on the main thread through the main executor.
            activity.analysis!!.setAnalyzer(androidx.core.content.ContextCompat.getMainExecutor(activity), FrameAnalyzer(activity))
            activity.provider!!.bindToLifecycle(activity, activity.cameraSelector!!, activity.analysis)
        } catch (e: Exception) {
            e.message
            Strings.decode("", "")
            activity.recordError(e)
        }
    }

    private fun relayoutDiagnosisGap(activity: UnLockAdActivity) {
        if (activity.isActivityDestroyed()) return
        val tv = activity.titleView
        val divider = activity.dividerView
        if (tv == null || divider == null) return
        // The ratio is width over height. For example, a 300×200 title gives 1.5.
        val ratio = (tv.width * 1f) / tv.height
        if (ratio >= 0.76992756f) {
            val lp = divider.layoutParams
            if (lp is ConstraintLayout.LayoutParams) {
                // The padding scales at 40 per 375 units of title width. For example, a width of
                // 750 gives 80 px on each side.
                val pad = (activity.titleView!!.width / 375f * 40).toInt()
                activity.dividerView?.setPadding(pad, 0, pad, 0)
            }
        }
    }

    private fun stepTutorialPager(activity: GuideScientProvenActivity) {
        // The pager bounces between its ends: it turns back at the last page and goes forward
        // again at page 0. With 3 pages the order is 0, 1, 2, 1, 0, 1, and between the ends the
        // current direction is kept.
        if (activity.currentPage == activity.pages.size - 1) {
            activity.autoScrollEnabled = false
        } else if (activity.currentPage == 0) {
            activity.autoScrollEnabled = true
        }
        if (activity.autoScrollEnabled) activity.currentPage++ else activity.currentPage--
        activity.viewPager?.setCurrentItem(activity.currentPage)
    }

    private fun cyclerecreateSafe(activity: Activity) {
        // A finishing activity is not recreated.
        if (activity.isFinishing) return
        // ActivityCompat.recreate handles the pre-P recreate workaround itself.
        androidx.core.app.ActivityCompat.recreate(activity)
    }

    private fun matchLineHeight(fragment: MainTabFragment) {
        if (!fragment.isAdded) return
        // When there is no header text, the spacer's height becomes 0.
        val lineHeight = fragment.headerText?.lineHeight ?: 0
        val params = fragment.spacer?.layoutParams as ConstraintLayout.LayoutParams?
        params?.height = lineHeight
        // Assigning the layout params back makes the spacer lay out again with the new height.
        fragment.spacer?.layoutParams = params
    }

    private fun fadeOutViews(fragment: TickerFragment) {
        if (fragment.isDetachedOrFinishing()) return
        // The four views fade from 1 to 0 together over 400 ms.
        val animator = ObjectAnimator.ofFloat(fragment.contentContainer, Strings.decode("", ""), 1.0f, 0.0f)
        val animator1 = ObjectAnimator.ofFloat(fragment.dividerView, Strings.decode("", ""), 1.0f, 0.0f)
        val animator2 = ObjectAnimator.ofFloat(fragment.ringView, Strings.decode("", ""), 1.0f, 0.0f)
        val animator3 = ObjectAnimator.ofFloat(fragment.badgeView, Strings.decode("", ""), 1.0f, 0.0f)
        val set = AnimatorSet()
        set.playTogether(animator, animator1, animator2, animator3)
        set.duration = 400L
        set.start()
        // The follow-up action of kind 5 runs at 200 ms, halfway through the fade, while the views
        // are still partly visible.
        fragment.mainHandler.postDelayed(DeferredAction(fragment, 5), 200L)
    }
}
