/*
 * Handles throttled clicks for four screens, with the branch chosen by a mode fixed at
 * construction and the target cast to the matching type. The branches do four separate jobs: end a
 * brand search with no result, clear a cosmetic name field, toggle one repeat day in a reminder
 * dialog, or take a photo for a ScanFragment. The photo path gathers the lens direction, an output
 * file and the current face-analysis result. It hands them to PhotoCaptureCallback through CameraX
 * takePicture, and the callback runs on a background executor.
 */
package app.callbacks

import app.guide.GuideResultAction
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.ImageCapture
import app.core.ThrottledViewClick
import app.logging.CrashLogger
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticNameEtDialog
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog
import app.plan.ui.PhotoCaptureCallback
import app.plan.ui.ScanFragment
import app.log.Logger2
import app.strings.NetUtils
import app.format.StringFormatter
import java.io.File
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

class ClickActionHandler(
    private val target: View.OnCreateContextMenuListener,
    private val mode: Int
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        val listener = target
        when (mode) {
            0 -> {
                // Ends the brand search through finishWithResult with no selected brand.
                val brands = BrandSearchActivity.cachedBrands
                (listener as BrandSearchActivity).finishWithResult(null, true)
            }
            1 -> {
                val editText: TextView? = (listener as CosmeticNameEtDialog).editText
                // A null editText makes this click do nothing.
                editText?.setText("")
            }
            2 -> {
                val reminderDialog = listener as ReminderDialog
                val imageView: ImageView = reminderDialog.dayIcon3
                val textView: TextView = reminderDialog.dayLabel3
                // Day index 3 pairs with dayIcon3 and dayLabel3, and toggleRepeatDay gets the
                // index and both views together.
                ReminderDialog.toggleRepeatDay(reminderDialog, 3, imageView, textView)
            }
            else -> {
                // Capture a photo into the cache directory on a background executor
                val fragment = listener as ScanFragment
                // The flag is set before the capture is queued, so it is already on when the
                // callback runs on the executor thread.
                fragment.isPaused = true
                val action = GuideResultAction(fragment, 1)
                // A new single-thread executor is made on each click, and takePicture invokes
                // PhotoCaptureCallback on it.
                val singleThreadExecutor = Executors.newSingleThreadExecutor()
                // Throws if the fragment is detached at click time.
                val context = fragment.context!!
                val cacheDir = context.cacheDir
                val s = NetUtils.decodeString("", "")
                val file = File(cacheDir, s)
                // Lens facing 0 is treated as the front lens, and the flag is passed on to the
                // callback.
                val isFrontLens = fragment.lensFacing == 0
                var options = ImageCapture.OutputFileOptions.Builder(file).build()
                val fString = NetUtils.decodeString("", "")
                // The callback reads the analyzer result through resultRef; the ref stays null
                // when the fragment has no face analyzer.
                var resultRef = Ref.ObjectRef<Any?>()
                val analyzer = fragment.faceAnalyzer
                if (analyzer != null) {
                    resultRef.element = analyzer.buildResult(fragment.faceOverlay)
                }
                try {
                    val capture = fragment.analysisConfig
                    // A null analysisConfig skips the capture entirely.
                    capture?.takePicture(
                        options,
                        singleThreadExecutor,
                        PhotoCaptureCallback(fragment, isFrontLens, action, resultRef)
                    )
                } catch (e: Exception) {
                    // A failed takePicture call asks for permission again, records the exception
                    // and logs its message under the fragment's tag.
                    fragment.requestPermission()
                    CrashLogger.getInstance().record(e)
                    Logger2.log(StringFormatter.join("takePicture Exception:", e.message), ScanFragment.TAG)
                }
            }
        }
    }
}
