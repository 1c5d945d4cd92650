/*
 * Dispatches one throttled click by actionType over seven targets, casting the shared target to
 * the type each branch expects. The branches select a coach, close the scan screen, pick the third
 * skin-type option, dismiss one of two dialogs, or close the diary mask screen from a fragment.
 * Any other value takes a photo from the cosmetic camera into the cache directory. The photo
 * result goes to an ImageCaptureCallback built on the fragment, delivered on a fresh single-thread
 * executor.
 */
package app.callbacks

import android.view.View
import app.format.StringFormatter
import app.cosmetic.camera.CosmeticCameraFragment
import app.cosmetic.camera.ImageCaptureCallback
import app.core.ThrottledViewClick
import app.log.Logger2
import app.logging.CrashLogger
import app.strings.NetUtils
import app.ui8.BaseDiaryFragment
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinTypeActivity
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2
import face.yoga.exercise.massage.skincare.dialog.GuideUnpayLockDialog
import java.io.File
import java.util.concurrent.Executors
import app.context.AppContextHolder
import app.core.EventLogger

class PhotoAndNavigationClickListener(
    val target: View.OnCreateContextMenuListener,
    val actionType: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (actionType) {
            0 -> {
                val obj = target as CoachChooseActivity
                // selected is set before tracking and redrawing, so updateSelection sees the new
                // choice. A later confirm click in ChooseActionClickListener branch 0 also reads
                // this flag.
                obj.selected = true
                CoachChooseActivity.trackEvent(obj, NetUtils.decodeString("", ""))
                obj.updateSelection(true)
            }

            1 -> {
                val obj = target as ScanCosmeticActivity
                obj.finish()
            }

            2 -> {
                val obj = target as GuideSkinTypeActivity
                // This mirrors branch 1 of ChooseActionClickListener for the same guide page, but
                // stores index 2 instead of 1.
                obj.selectedIndex = 2
                obj.refreshCheckStates()
                obj.onPageHidden()
                obj.onNextClicked()
            }

            3 -> {
                val obj = target as ChoosePhotoDialog2
                obj.dismiss()
            }

            4 -> {
                val obj = target as GuideUnpayLockDialog
                obj.dismiss()
            }

            5 -> {
                val obj = target as BaseDiaryFragment
                if (obj.getActivity() is DiaryMaskActivity) {
                    val activity = obj.getActivity()
                    (activity as DiaryMaskActivity).finishAndReturn()
                    // This logs with the application context, whereas the matching branch in
                    // ChooseActionClickListener uses the fragment's context.
                    EventLogger.logEvent(
                        AppContextHolder.getAppContext(),
                        NetUtils.decodeString("", ""),
                        ""
                    )
                }
            }

            else -> {
                val obj = target as CosmeticCameraFragment

                // Each click creates its own executor, and takePicture runs the capture callback
                // on it.
                val it = Executors.newSingleThreadExecutor()
                // The millisecond timestamp keeps file names distinct across clicks, giving
                // tmp_normal_<millis>.jpg. A null context gives a null parent, and File then
                // treats the name as a relative path on its own.
                val file = File(
                    obj.getContext()?.cacheDir,
                    "tmp_normal_" + System.currentTimeMillis() + ".jpg"
                )
                val outputFileOptions = androidx.camera.core.ImageCapture.OutputFileOptions.Builder(file).build()

                val decodeString = NetUtils.decodeString("", "")
                try {
                    val imageCapture = obj.imageCapture
                    // If imageCapture is null, no photo is taken and nothing is logged. Only
                    // exceptions thrown directly by this call reach the catch block below, where
                    // they are recorded and logged.
                    imageCapture?.takePicture(outputFileOptions, it, ImageCaptureCallback(obj))
                } catch (e: Exception) {
                    CrashLogger.getInstance().recordException(e)
                    Logger2.log(
                        StringFormatter.concat("takePicture Exception:", e.message),
                        NetUtils.decodeString("", "")
                    )
                }
            }
        }
    }
}
