/*
 * Runs one of several deferred UI jobs on a target typed as Any, picked by the case id fixed at
 * construction. The largest case rebinds the camera for the cosmetic camera screen: it unbinds old
 * use cases, shows at most one guide dialog per fragment under a lock, builds Preview and
 * ImageCapture at the preview size, and binds them to the fragment's lifecycle. Another case
 * scales the plan-generating step views to the measured bottom container and fits the title text
 * to its width. The other cases repaint, scroll or set up an adapter on views that must already
 * exist.
 */
package app.callbacks

import android.util.Size
import app.anim.PayIapFragment
import app.audio2.AudioFileUtil
import app.generating.PlanGeneratingFragment
import app.core.DisplayUtils
import app.core.TextMeasureUtils
import app.cosmetic.camera.CosmeticCameraFragment
import app.cosmetic.camera.ReenableDismissListener
import app.cosmetic.camera.RefreshDismissListener
import app.format.StringFormatter
import app.locale.LanguageManager
import app.log.Logger2
import app.math.MathUtils
import app.strings.NetUtils
import app.text.StringSearch
import app.textfit.TextFitUtils
import app.ui8.ActionPlayFragment
import com.inmobi.media.Ab_2
import com.inmobi.media.m6_2
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticIntroGuideDialog
import face.yoga.exercise.massage.skincare.dialog.CosmeticTakeGuideDialog

/**
 * Each case casts the target to its own type, so a wrong pairing throws a ClassCastException when
 * run() executes.
 */
class TaskRunnable2(
    val target: Any,
    val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                val activity = target as InsightLikeActivity
                // The decoration is given the real screen width in pixels. It is added before the
                // adapter is set, so the first layout pass already uses the spacing.
                activity.recyclerView?.addItemDecoration(
                    GridSpacingDecoration(activity, DisplayUtils.getRealWidthPx(activity), true)
                )
                activity.recyclerView?.adapter = activity.typeRegistry
            }
            1 -> {
                val activity = target as ScanCosmeticActivity
                // requestLayout() remeasures the overlay and invalidate() redraws it with its
                // current state.
                activity.overlay?.requestLayout()
                activity.overlay?.invalidate()
            }
            2 -> Ab_2.a(target as Ab_2)
            3 -> m6_2.e(target as m6_2)
            4 -> {
                val fragment = target as ActionPlayFragment
                // Scrolls only when the session is ready, because session.actionIndex is read to
                // pick the target row.
                if (fragment.isSessionReady()) {
                    fragment.actionRecycler?.smoothScrollToPosition(fragment.session.actionIndex)
                }
            }
            5 -> {
                val fragment = target as CosmeticCameraFragment
                val tag = NetUtils.decodeString("", "")

                // All camera work below runs only when isFragmentAlive(fragment, true) returns
                // false.
                if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
                    // unbindAll() returns Unit, so the elvis return fires only when there is no
                    // camera provider and ends run().
                    fragment.cameraProvider?.unbindAll() ?: return
                    val provider = fragment.cameraProvider ?: return
                    if (fragment.previewUseCase != null) {
                        provider.unbind(fragment.previewUseCase!!)
                    }
                    if (fragment.imageCapture != null) {
                        fragment.cameraProvider?.unbind(fragment.imageCapture!!)
                    }

                    // The lock and the initialized flag make the guide dialog appear at most once
                    // per fragment. return@synchronized leaves only this block, so the camera
                    // binding below still runs.
                    synchronized(fragment) {
                        if (fragment.initialized) {
                            return@synchronized
                        }

                        // The dialog is skipped only when the guideFlags entry is the Boolean
                        // true; a missing entry, null or false lets it show.
                        val shouldSkipDialog =
                            (fragment.getViewModel().guideFlags.get(NetUtils.decodeString("", "")) as Boolean?).let { hidden ->
                                hidden != null && hidden == true
                            }
                        // The alive check is repeated inside the lock, and a true result also
                        // skips the dialog.
                        if (shouldSkipDialog || AudioFileUtil.isFragmentAlive(fragment, true)) {
                            return@synchronized
                        }

                        // The flag is set before the step is checked, so a guide step other than 2
                        // or 4 also uses up the single chance to show a dialog.
                        fragment.initialized = true
                        // Step 2 shows the take guide with ReenableDismissListener; step 4 shows
                        // the intro guide with RefreshDismissListener; any other value shows
                        // nothing.
                        when (fragment.getViewModel().guideStep()) {
                            2 -> {
                                CosmeticTakeGuideDialog
                                    .showDialog(fragment.requireActivity())
                                    .also { dialog ->
                                        dialog.setOnDismissListener(ReenableDismissListener(fragment))
                                    }
                                    .show()
                            }
                            4 -> {
                                CosmeticIntroGuideDialog
                                    .create(fragment.requireActivity())
                                    .also { dialog ->
                                        dialog.setOnDismissListener(RefreshDismissListener(fragment))
                                    }
                                    .show()
                            }
                        }
                    }

                    NetUtils.decodeString("", "")
                    try {
                        // The Size is the preview width and height, used as the target resolution
                        // for both use cases.
                        val aspectRatio = Size(fragment.getPreviewWidth(), fragment.getPreviewHeight())

                        fragment.previewUseCase = Preview.Builder()
                            .apply {
                                setTargetResolution(
                                    aspectRatio
                                )
                            }
                            .build()

                        // A zero dimension drops the target resolution for capture only. For
                        // example, a 0 by 1280 preview gives an ImageCapture with just the
                        // minimize-latency mode, while Preview still receives the size.
                        fragment.imageCapture = if (aspectRatio.width == 0 || aspectRatio.height == 0) {
                            ImageCapture.Builder()
                                .apply { setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY) }
                                .build()
                        } else {
                            ImageCapture.Builder()
                                .apply {
                                    setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                                    setTargetResolution(
                                        aspectRatio
                                    )
                                }
                                .build()
                        }

                        // The surface provider is attached before binding so the preview frames go
                        // to previewView.
                        fragment.previewUseCase!!.setSurfaceProvider(
                            fragment.binding.previewView.surfaceProvider
                        )
                        // Binding to the fragment as the lifecycle owner ties the camera to the
                        // fragment's lifecycle. A null selector or use case throws a
                        // NullPointerException here, which the catch below handles.
                        val camera = fragment.cameraProvider!!.bindToLifecycle(
                            fragment,
                            fragment.cameraSelector!!,
                            fragment.previewUseCase!!,
                            fragment.imageCapture!!
                        )
                        // A camera that is not a LifecycleCamera fails this cast, and that failure
                        // is also caught below.
                        fragment.camera = camera as androidx.camera.lifecycle.LifecycleCamera
                        val hasFlash = camera.cameraInfo.hasFlashUnit()
                        // 8 is View.GONE and 0 is View.VISIBLE, so ivClose is hidden exactly when
                        // the camera has no flash unit.
                        fragment.binding.ivClose.visibility = (!hasFlash).let { hidden ->
                            if (hidden) 8 else 0
                        }
                        // The camera's CameraControl is kept in captureUseCase for later control
                        // calls.
                        fragment.captureUseCase = fragment.camera?.cameraControl
                    } catch (e: Exception) {
                        // Failures are logged with the bindPreviewUseCase: prefix and not
                        // rethrown, so the fragment simply stays without bound use cases.
                        Logger2.log(
                            StringFormatter.concat(
                                "bindPreviewUseCase:",
                                e.message
                            ),
                            tag
                        )
                        e.message
                    }
                }
            }
            6 -> {
                val fragment = target as PlanGeneratingFragment
                // Skips all resizing once the fragment is detached or its activity is finishing.
                if (!fragment.isDetachedOrFinishing()) {
                    val container = fragment.bottomView
                    if (container != null) {
                        // Heights are proportional to the container's measured height. For
                        // example, 880 px gives the guide view 880*78/440 = 156 px and each step
                        // card 880*71/440 = 142 px; an unmeasured container of height 0 gives 0 px
                        // for all of them.
                        val height = container.height
                        // heights are scaled against a 440 reference height
                        val baseHeight = 440f
                        PlanGeneratingFragment.setViewHeight(fragment.guideView, (height * 78 / baseHeight).toInt())
                        val cardHeight = (height * 71 / baseHeight).toInt()
                        PlanGeneratingFragment.setViewHeight(fragment.firstStep?.root, cardHeight)
                        PlanGeneratingFragment.setViewHeight(fragment.secondStep?.root, cardHeight)
                        PlanGeneratingFragment.setViewHeight(fragment.thirdStep?.root, cardHeight)
                        PlanGeneratingFragment.setViewHeight(fragment.fourthStep?.root, cardHeight)
                        // Text fitting needs both title views, because the language check picks
                        // one of them.
                        if (fragment.secondLine != null && fragment.firstLine != null) {
                            try {
                                // Each resource string is split on newlines. A string with no
                                // newline makes index [1] throw, which the empty catch absorbs and
                                // so skips all text fitting.
                                val firstLines = StringSearch.split(fragment.getString(2132017683), arrayOf("\n"))
                                val secondLines = StringSearch.split(fragment.getString(2132017851), arrayOf("\n"))
                                // isLanguageSupported() picks the first pieces and firstLine;
                                // otherwise the second pieces and secondLine are used.
                                val firstText = if (PlanGeneratingFragment.isLanguageSupported()) firstLines[0] else firstLines[1]
                                val secondText = if (PlanGeneratingFragment.isLanguageSupported()) secondLines[0] else secondLines[1]
                                val title = (if (PlanGeneratingFragment.isLanguageSupported()) fragment.firstLine else fragment.secondLine)!!
                                // The size is fitted so that the wider of the two chosen texts
                                // fits the title's current width.
                                val fittedSize = TextFitUtils.fitTextSize(
                                    title,
                                    MathUtils.max(
                                        TextMeasureUtils.measureWidth(title, firstText),
                                        TextMeasureUtils.measureWidth(title, secondText)
                                    ),
                                    title.width
                                )
                                val normalSize = fragment.resources.getDimension(2131167286)
                                val smallSize = fragment.resources.getDimension(2131167282)
                                var fitted = false
                                // The fitted size is applied only if it does not exceed the cap,
                                // which is the small-screen dimension on small screens and the
                                // normal one otherwise.
                                if (fittedSize <= (if (DisplayUtils.isSmallScreen(fragment.context)) smallSize else normalSize)) {
                                    TextMeasureUtils.applyTextSize(title, fittedSize)
                                    fitted = true
                                }
                                // 17 is Gravity.CENTER. The title is centered when the locale
                                // language differs from the decoded value or when a fitted size
                                // was applied.
                                if (LanguageManager.locale.language != NetUtils.decodeString("", "") || fitted) {
                                    title.gravity = 17
                                }
                                // For the matching language, both lines get one shared size fitted
                                // from the second piece of the same resource used for secondText.
                                if (fragment.firstLine != null && fragment.secondLine != null && fragment.context != null &&
                                    LanguageManager.locale.language == NetUtils.decodeString("", "")
                                ) {
                                    val line = StringSearch.split(fragment.resources.getString(2132017851), arrayOf("\n"))[1]
                                    val lineWidth = TextMeasureUtils.measureWidth(fragment.secondLine!!, line)
                                    val sharedSize = TextFitUtils.fitTextSize(
                                        fragment.secondLine!!,
                                        lineWidth,
                                        fragment.secondLine!!.width
                                    )
                                    val sharedNormalSize = fragment.resources.getDimension(2131167286)
                                    val sharedSmallSize = fragment.resources.getDimension(2131167282)
                                    // The shared size uses the same small or normal cap rule as
                                    // above, and both lines change together or neither does.
                                    if (sharedSize <= (if (DisplayUtils.isSmallScreen(fragment.context)) sharedSmallSize else sharedNormalSize)) {
                                        TextMeasureUtils.applyTextSize(fragment.firstLine!!, sharedSize)
                                        TextMeasureUtils.applyTextSize(fragment.secondLine!!, sharedSize)
                                    }
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            }
            else -> {
                (target as PayIapFragment).updateTabState()
            }
        }
    }
}
