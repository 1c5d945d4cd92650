/*
 * Runnable that picks one of nine actions by taskId and casts target to the type that action
 * needs, so a mismatched pair throws ClassCastException. The actions are: clearing a pending
 * completer, starting Lottie playback, reflectively notifying a LottieTask's listeners, entrance
 * animations for a date screen and a plan dialog, executing a PendingTask, and, by default,
 * rebinding CameraX use cases for the face scan fragment. The default path unbinds everything,
 * then sizes and binds a Preview and an ImageCapture. It then creates a face scan processor and
 * binds an ImageAnalysis in a second call, with its analyzer on the main executor.
 */
package app.runner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import android.util.Log
import android.util.Size
import android.view.View
import android.view.animation.PathInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieTask
import com.inmobi.media.o6_2
import app.ui8.FaceFrameAnalyzer as CameraAnalyzer
import app.core.DisplayUtils
import app.strings.NetUtils
import app.log.Logger2
import app.dialog.DismissAnimEndListener2
import app.scan.FaceScanProcessor
import app.tasks.PendingTask
import app.ui8.FaceScanFragment as CameraFragment
import app.ui8.FaceScanListener as ScanListener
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
                // The completer is called once with null, and the field is cleared so a later run
                // of this case finds nothing to call.
                val completer = camera.pendingCompleter
                if (completer != null) {
                    completer.a(null)
                    camera.pendingCompleter = null
                }
            }

            1 -> {
                (target as androidx.camera.core.f_2).b()
            }

            2 -> {
                val fragment = target as SelectDateActivity
                val sheetContainer = fragment.fadeInView
                if (sheetContainer != null) {
                    try {
                        // Slides the view up from two heights below its current y. Example: y 500
                        // and height 200 start it at 900, and the -400 translation ends it at 500.
                        // Alpha is set to 1 at once, so only the position animates.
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
                        // On failure the final alpha values are applied directly, without
                        // animation.
                        e.printStackTrace()
                        fragment.fadeInView?.alpha = 1f
                        fragment.dimBackground?.alpha = 0.7f
                    }
                }
            }

            3 -> {
                (target as LottieAnimationView).playAnimation()
            }

            4 -> {
                // The task's own posted step (its listeners hear its result); the member is private to Lottie.
                LottieTask::class.java.getDeclaredMethod("notifyListeners")
                    .apply { isAccessible = true }
                    .invoke(target as LottieTask<*>)
            }

            5 -> {
                val fragment = target as HomePlanChooseDialog
                // This one curve drives both the content and the panel animations below.
                val masterCurve = PathInterpolator(
                    0.05f,
                    0f,
                    0.16f,
                    1f
                )

                fragment.binding?.animationView?.playAnimation()

                // The content grows from 0.8 scale and fades in over 480 ms. A null binding or a
                // null content view skips this step.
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

                // The panel animates only after it has been measured. Example: height 600 and top
                // 0 make y 600, which means translationY 600, and it animates back to 0. Only this
                // animation gets the end listener.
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

            6 -> {
                o6_2.A(target as o6_2)
            }

            7 -> {
                (target as PendingTask).execute()
            }

            else -> {
                val root: CameraFragment = target as CameraFragment
                // When isFragmentActive() returns true, nothing is unbound or rebound.
                if (root.isFragmentActive()) {
                    return
                }

                root.cameraProvider?.let { provider ->
                    provider.unbindAll()
                    root.cameraProvider?.let { boundProvider ->
                        root.imageAnalysis?.let { boundProvider.unbind(it) }

                        root.previewView?.let { previewView ->
                            val rotation = previewView.display?.rotation ?: 0

                            val validWidth =
                                if (root.previewView != null && !root.isFragmentActive()) {
                                    var width = previewView.width
                                    Log.e(CameraFragment.Companion.TAG, "getValidWidth width:$width")
                                    // An unmeasured width of 0 falls back to the screen width.
                                    if (width == 0) {
                                        width = root.resources.displayMetrics.widthPixels
                                    }
                                    Logger2.log(
                                        "getValidWidth width:$width",
                                        CameraFragment.Companion.TAG
                                    )
                                    width
                                } else 0

                            val validHeight =
                                if (root.previewView != null && !root.isFragmentActive()) {
                                    var height = previewView.height
                                    Log.e(CameraFragment.Companion.TAG, "getValidHeight height:$height")
                                    // An unmeasured height falls back to the screen height plus
                                    // the navigation bar. Example: 2200 + 130 gives 2330.
                                    if (height == 0) {
                                        height = root.resources.displayMetrics.heightPixels +
                                            DisplayUtils.getNavigationBarHeight(root.context)
                                    }
                                    Logger2.log(
                                        "getValidHeight height:$height",
                                        CameraFragment.Companion.TAG
                                    )
                                    height
                                } else 0

                            // previewSize is stored on the fragment and reused by the capture and
                            // analysis use cases.
                            root.previewSize = Size(validWidth, validHeight)

                            val previewBuilder = Preview.Builder()
                            previewBuilder.setTargetRotation(rotation)
                            previewBuilder.setTargetResolution(root.previewSize as Size)
                            // The built Preview is stored in root.imageAnalysis. That field is
                            // bound and given the view's surface provider below.
                            root.imageAnalysis = previewBuilder.build()

                            // The capture use case targets previewSize only when both sides are
                            // nonzero. Otherwise it is built without a target resolution. Both
                            // variants minimize latency.
                            root.previewUseCase =
                                root.previewSize?.takeIf { it.width != 0 && it.height != 0 }
                                    ?.let {
                                        val captureBuilder = ImageCapture.Builder()
                                        captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                                        captureBuilder.setTargetResolution(it)
                                        captureBuilder.build()
                                    }
                                    ?: ImageCapture.Builder().also { it.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY) }
                                        .build()

                            if (root.previewView?.display != null) {
                                root.previewUseCase?.setTargetRotation(root.previewView!!.display.rotation)
                            }

                            try {
                                // The surface provider is set only after binding succeeds. A
                                // failure goes to onCameraError with false, and the analysis stage
                                // still runs.
                                provider.bindToLifecycle(
                                    root,
                                    root.cameraSelector!!,
                                    root.imageAnalysis,
                                    root.previewUseCase
                                )
                                root.imageAnalysis?.setSurfaceProvider(root.previewView?.surfaceProvider)
                            } catch (error: Exception) {
                                NetUtils.decodeString("", "")
                                error.message
                                root.onCameraError(
                                    error,
                                    NetUtils.decodeString("", ""),
                                    false
                                )
                            }
                        }

                        // The previous analysis use case is unbound and the old analyzer is
                        // released before replacements are created.
                        root.cameraProvider?.let { provider ->
                            root.useCaseGroup?.let { provider.unbind(it) }
                            root.faceAnalyzer?.release()

                            try {
                                val processor = FaceScanProcessor(root.context)
                                root.faceAnalyzer = processor
                                NetUtils.decodeString("", "")
                                processor.listener = ScanListener(root)
                            } catch (error: Exception) {
                                root.onCameraError(
                                    error,
                                    NetUtils.decodeString("", ""),
                                    true
                                )
                                return
                            }

                            val analysisBuilder = ImageAnalysis.Builder()
                            analysisBuilder.setTargetResolution(root.previewSize as Size)
                            val imageAnalysis = analysisBuilder.build()
                            // Stored in useCaseGroup so the next run of this task can unbind it.
                            root.useCaseGroup = imageAnalysis

                            root.blindSetting = true

                            // Frames are analyzed on the main thread. context!! throws if the
                            // fragment has no context.
                            imageAnalysis.setAnalyzer(
                                ContextCompat.getMainExecutor(
                                    root.context!!
                                ), CameraAnalyzer(root)
                            )

                            try {
                                // Analysis is bound in its own call, so a failure here leaves the
                                // preview and capture binding in place.
                                provider.bindToLifecycle(
                                    root,
                                    root.cameraSelector!!,
                                    root.useCaseGroup
                                )
                            } catch (error: Exception) {
                                NetUtils.decodeString("", "")
                                error.message
                                root.onCameraError(
                                    error,
                                    NetUtils.decodeString("", ""),
                                    false
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
