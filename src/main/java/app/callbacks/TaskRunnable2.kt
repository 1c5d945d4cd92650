package app.callbacks

import android.util.Size
import app.anim.PayIapFragment
import app.audio2.AudioFileUtil
import app.cards.CardsFragment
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

class TaskRunnable2(
    val target: Any,
    val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                val activity = target as InsightLikeActivity
                activity.recyclerView?.addItemDecoration(
                    GridSpacingDecoration(activity, DisplayUtils.getRealWidthPx(activity), true)
                )
                activity.recyclerView?.adapter = activity.typeRegistry
            }
            1 -> {
                val activity = target as ScanCosmeticActivity
                activity.faceOverlay?.requestLayout()
                activity.faceOverlay?.invalidate()
            }
            2 -> Ab_2.a(target as Ab_2)
            3 -> m6_2.e(target as m6_2)
            4 -> {
                val fragment = target as ActionPlayFragment
                if (fragment.isReady()) {
                    fragment.actionRecycler?.o0(fragment.playState.currentIndex)
                }
            }
            5 -> {
                val fragment = target as CosmeticCameraFragment
                val tag = CosmeticCameraFragment.TAG

                if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
                    fragment.cameraProvider?.unbindAll() ?: return
                    val provider = fragment.cameraProvider ?: return
                    if (fragment.previewUseCase != null) {
                        provider.unbind(fragment.previewUseCase!!)
                    }
                    if (fragment.imageCapture != null) {
                        fragment.cameraProvider?.unbind(fragment.imageCapture!!)
                    }

                    synchronized(fragment) {
                        if (fragment.initialized) {
                            return@synchronized
                        }

                        val shouldSkipDialog =
                            (fragment.viewModel.guideFlags.get(NetUtils.decodeString("", "")) as Boolean?).let { hidden ->
                                hidden != null && hidden == true
                            }
                        if (shouldSkipDialog || AudioFileUtil.isFragmentAlive(fragment, true)) {
                            return@synchronized
                        }

                        fragment.initialized = true
                        when (fragment.viewModel.guideStep()) {
                            2 -> {
                                CosmeticTakeGuideDialog.Factory
                                    .create(fragment.requireActivity())
                                    .also { dialog ->
                                        dialog.setOnDismissListener(ReenableDismissListener(fragment))
                                    }
                                    .show()
                            }
                            4 -> {
                                CosmeticIntroGuideDialog.Factory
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
                        val aspectRatio = Size(fragment.previewWidth, fragment.previewHeight)

                        fragment.previewUseCase = Preview.Builder()
                            .apply {
                                setTargetResolution(
                                    aspectRatio
                                )
                            }
                            .build()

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

                        fragment.previewUseCase!!.setSurfaceProvider(
                            fragment.binding.previewView.surfaceProvider
                        )
                        val camera = fragment.cameraProvider!!.bindToLifecycle(
                            fragment,
                            fragment.cameraSelector!!,
                            fragment.previewUseCase!!,
                            fragment.imageCapture!!
                        )
                        fragment.camera = camera
                        val hasFlash = camera.c.q?.h() ?: false
                        fragment.binding.flashButton.visibility = (!hasFlash).let { hidden ->
                            if (hidden) 8 else 0
                        }
                        fragment.captureUseCase = fragment.camera?.c?.p
                    } catch (e: Exception) {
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
                val fragment = target as CardsFragment
                if (!fragment.shouldSkipLayout()) {
                    val container = fragment.cardsContainer
                    if (container != null) {
                        val height = container.height
                        // heights are scaled against a 440 reference height
                        val baseHeight = 440f
                        CardsFragment.setViewHeight(fragment.headerView, (height * 78 / baseHeight).toInt())
                        val cardHeight = (height * 71 / baseHeight).toInt()
                        CardsFragment.setViewHeight(fragment.firstCard?.itemView, cardHeight)
                        CardsFragment.setViewHeight(fragment.secondCard?.itemView, cardHeight)
                        CardsFragment.setViewHeight(fragment.thirdCard?.itemView, cardHeight)
                        CardsFragment.setViewHeight(fragment.fourthCard?.itemView, cardHeight)
                        if (fragment.secondTitle != null && fragment.firstTitle != null) {
                            try {
                                val firstLines = StringSearch.split(fragment.getString(2132017683), arrayOf("\n"))
                                val secondLines = StringSearch.split(fragment.getString(2132017851), arrayOf("\n"))
                                val firstText = if (CardsFragment.useFirstLine()) firstLines[0] else firstLines[1]
                                val secondText = if (CardsFragment.useFirstLine()) secondLines[0] else secondLines[1]
                                val title = (if (CardsFragment.useFirstLine()) fragment.firstTitle else fragment.secondTitle)!!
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
                                if (fittedSize <= (if (fragment.isSmallScreen()) smallSize else normalSize)) {
                                    TextMeasureUtils.applyTextSize(title, fittedSize)
                                    fitted = true
                                }
                                if (LanguageManager.locale.language != NetUtils.decodeString("", "") || fitted) {
                                    title.gravity = 17
                                }
                                if (fragment.firstTitle != null && fragment.secondTitle != null && fragment.context != null &&
                                    LanguageManager.locale.language == NetUtils.decodeString("", "")
                                ) {
                                    val line = StringSearch.split(fragment.resources.getString(2132017851), arrayOf("\n"))[1]
                                    val lineWidth = TextMeasureUtils.measureWidth(fragment.secondTitle!!, line)
                                    val sharedSize = TextFitUtils.fitTextSize(
                                        fragment.secondTitle!!,
                                        lineWidth,
                                        fragment.secondTitle!!.width
                                    )
                                    val sharedNormalSize = fragment.resources.getDimension(2131167286)
                                    val sharedSmallSize = fragment.resources.getDimension(2131167282)
                                    if (sharedSize <= (if (fragment.isSmallScreen()) sharedSmallSize else sharedNormalSize)) {
                                        TextMeasureUtils.applyTextSize(fragment.firstTitle!!, sharedSize)
                                        TextMeasureUtils.applyTextSize(fragment.secondTitle!!, sharedSize)
                                    }
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
            }
            else -> {
                (target as PayIapFragment).refreshUi()
            }
        }
    }
}
