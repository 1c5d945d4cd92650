/*
 * Dispatches a throttled click to one of five screen actions chosen by kind, after casting the
 * untyped target to the class that branch expects, so a kind paired with the wrong target throws
 * ClassCastException at the cast. Kind 0 starts a photo capture into the cache directory, 1 either
 * shows the coach dialog or reveals the download views, 2 makes the scanning tip visible, 3
 * forwards back navigation to the hosting activity, and any other kind highlights a grid tile. The
 * class only supplies onThrottledClick to ThrottledViewClick.
 */
package app.callbacks

import android.view.View
import app.tasks.ImageCapture
import app.core.ThrottledViewClick
import app.logging.CrashLogger
import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity
import face.yoga.exercise.massage.skincare.cropper.CropImageFragment
import app.format.StringFormatter
import app.log.Logger2
import app.guide.pages.IconGridFragment
import app.strings.NetUtils
import java.io.File
import java.util.concurrent.Executors

class CloseClickListener(
    private val target: Any,
    private val kind: Int,
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View?) {
        when (kind) {
            0 -> {
                // takePhoto()
                target as CameraNormalActivity
                // A new single-thread executor is created on every click and handed to takePicture
                // together with the callback.
                val executor = Executors.newSingleThreadExecutor()
                val storagePath = File(
                    target.getCacheDir(),
                    NetUtils.decode("", ""),
                )
                // The lens is read at click time; isFront is true only when lensFacing is 0, and
                // the value goes to TakePictureCallback.
                val isFront = target.lensFacing == 0
                val getCameraXConfig = ImageCapture.OutputFileOptions(storagePath)
                NetUtils.decode("", "")
                try {
                    // A null analysisUseCase makes the safe call skip the capture without any log;
                    // an exception thrown here is sent to CrashLogger and logged, never rethrown.
                    target.analysisUseCase?.takePicture(getCameraXConfig, executor, TakePictureCallback(target, isFront))
                } catch (th: Exception) {
                    CrashLogger.getInstance().recordException(th)
                    Logger2.log(
                        StringFormatter.concat("takePicture Exception:", th.message),
                        NetUtils.decode("", ""),
                    )
                }
            }
            1 -> {
                target as CourseActivity
                // A locked coach shows the dialog instead of the download controls.
                if (CourseActivity.shouldLockCoach(target)) {
                    CourseActivity.showCoachDialog(target)
                } else {
                    target.setDownloadVisible(true)
                }
            }
            2 -> {
                target as GuideScanningActivity
                val tipView = target.tipView
                // A hidden tip view is made visible; when tipView is null the safe call below does
                // nothing.
                if (tipView == null || tipView.visibility != View.VISIBLE) {
                    target.tipView?.visibility = View.VISIBLE
                }
                val shownTipView = target.tipView
                if (shownTipView != null) {
                    NetUtils.decode("", "")
                    // The !! throws if the tip view exists but its tipContainer is null.
                    shownTipView.tipContainer!!.visibility = View.VISIBLE
                }
            }
            3 -> {
                // Back is forwarded only when the fragment sits in a CosmeticInputActivity; any
                // other host, or none, makes the click a no-op.
                val activity = (target as CropImageFragment).activity
                (activity as? CosmeticInputActivity)?.onBackPressed()
            }
            else -> {
                target as IconGridFragment
                // Every kind outside 0 to 3 lands here and highlights with the fixed argument 7.
                target.highlightTile(7)
            }
        }
    }
}
