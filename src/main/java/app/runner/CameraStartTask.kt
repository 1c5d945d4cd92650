package app.runner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import android.util.Log
import android.util.Size
import android.view.View
import android.view.animation.PathInterpolator
import com.airbnb.lottie.LottieAnimationView
import app.ui8.FaceFrameAnalyzer
import app.ui8.FaceScanListener
import app.core.DisplayUtils
import app.strings.NetUtils
import app.log.Logger2
import app.dialog.DismissAnimEndListener2
import app.scan.FaceScanProcessor
import app.ui8.FaceScanFragment as CameraFragment
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog
import androidx.core.content.ContextCompat

class CameraStartTask(
    private val target: Any,
    private val taskId: Int
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                val camera = target as CameraControlState
                val completer = camera.pendingCompleter
                if (completer != null) {
                    completer.a(null)
                    camera.pendingCompleter = null
                }
            }

            2 -> {
                val fragment = target as SelectDateActivity
                val sheetContainer = fragment.fadeInView
                if (sheetContainer != null) {
                    try {
                        val sheetHeight = sheetContainer.height
                        val spacing = fragment.fadeInView!!.y + sheetHeight * 2
                        fragment.fadeInView!!.y = spacing
                        fragment.fadeInView!!.alpha = 1f
                        fragment.fadeInView!!.animate()
                            .translationYBy(-sheetHeight.toFloat() * 2)
                            .setDuration(300L)
                            .start()

                        fragment.dimBackground
                            ?.animate()
                            ?.alpha(0.7f)
                            ?.setDuration(300L)
                            ?.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fragment.fadeInView?.alpha = 1f
                        fragment.dimBackground?.alpha = 0.7f
                    }
                }
            }

            3 -> {
                (target as LottieAnimationView).playAnimation()
            }

            5 -> {
                val fragment = target as HomePlanChooseDialog
                val masterCurve = PathInterpolator(
                    0.05f,
                    0f,
                    0.16f,
                    1f
                )

                fragment.binding?.animationView?.playAnimation()

                fragment.binding?.contentView?.let { sheet ->
                    sheet.scaleX = 0.8f
                    sheet.scaleY = 0.8f
                    sheet.alpha = 0f
                    sheet.visibility = View.VISIBLE
                    sheet.animate()
                        .setInterpolator(masterCurve)
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(480L)
                        .start()
                }

                val rootHeight = fragment.binding?.panelView?.measuredHeight ?: 0
                if (rootHeight != 0) {
                    fragment.binding?.panelView?.y = rootHeight.toFloat()
                    fragment.binding?.panelView?.visibility = View.VISIBLE
                    fragment.binding?.panelView?.animate()
                        ?.setInterpolator(masterCurve)
                        ?.translationY(0f)
                        ?.setDuration(300L)
                        ?.setListener(DismissAnimEndListener2(fragment))
                        ?.start()
                }
            }

            else -> {
                // Starts the face scan camera: the preview, the photo capture and the frame analysis.
                val root: CameraFragment = target as CameraFragment
                if (root.isFragmentActive()) {
                    return
                }
                val provider = root.cameraProvider ?: return
                provider.unbindAll()
                val previewView = root.previewView ?: return
                val rotation = previewView.display?.rotation ?: 0

                var validWidth = previewView.width
                Log.e(CameraFragment.TAG, "getValidWidth width:$validWidth")
                if (validWidth == 0) {
                    validWidth = root.resources.displayMetrics.widthPixels
                }
                Logger2.log("getValidWidth width:$validWidth", CameraFragment.TAG)
                var validHeight = previewView.height
                Log.e(CameraFragment.TAG, "getValidHeight height:$validHeight")
                if (validHeight == 0) {
                    validHeight = root.resources.displayMetrics.heightPixels +
                        DisplayUtils.getNavigationBarHeight(root.context)
                }
                Logger2.log("getValidHeight height:$validHeight", CameraFragment.TAG)
                val size = Size(validWidth, validHeight)
                root.previewSize = size

                // The fragment keeps the preview in imageAnalysis, the capture in previewUseCase
                // and the analysis in useCaseGroup.
                val preview = Preview.Builder()
                    .setTargetRotation(rotation)
                    .setTargetResolution(size)
                    .build()
                root.imageAnalysis = preview
                val captureBuilder = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                if (size.width != 0 && size.height != 0) {
                    captureBuilder.setTargetResolution(size)
                }
                val capture = captureBuilder.build()
                previewView.display?.let { capture.targetRotation = it.rotation }
                root.previewUseCase = capture

                val selector = root.cameraSelector ?: return
                try {
                    provider.bindToLifecycle(root, selector, preview, capture)
                    preview.setSurfaceProvider(previewView.surfaceProvider)
                } catch (error: Exception) {
                    root.onCameraError(error, NetUtils.decodeString("", ""), false)
                }

                root.useCaseGroup?.let { provider.unbind(it) }
                root.faceAnalyzer?.release()
                try {
                    val processor = FaceScanProcessor(root.requireContext())
                    root.faceAnalyzer = processor
                    processor.listener = FaceScanListener(root)
                } catch (error: Exception) {
                    root.onCameraError(error, NetUtils.decodeString("", ""), true)
                    return
                }

                val analysis = ImageAnalysis.Builder()
                    .setTargetResolution(size)
                    .build()
                root.useCaseGroup = analysis
                analysis.setAnalyzer(
                    ContextCompat.getMainExecutor(root.requireContext()),
                    FaceFrameAnalyzer(root)
                )
                try {
                    provider.bindToLifecycle(root, selector, analysis)
                } catch (error: Exception) {
                    root.onCameraError(error, NetUtils.decodeString("", ""), false)
                }
            }
        }
    }
}
