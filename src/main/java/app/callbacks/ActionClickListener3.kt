/*
 * Dispatches one throttled click to one of several screens, choosing the branch by the kind number
 * fixed at construction and casting target to the type that branch expects, so a kind paired with
 * the wrong target type throws ClassCastException. Kind 3 is the most involved: it switches the
 * scanning camera to the other lens facing, and commits the switch only when the camera provider
 * reports a camera for the new selector. Any kind outside 0 to 5 falls through to the
 * tile-highlighting branch.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.guide.pages.IconGridFragment
import app.log2.SettingsPrefs
import app.pool.Preconditions2
import app.strings.NetUtils
import app.ui8.StatsFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.GoodsListActivity
import face.yoga.exercise.massage.skincare.activity.SettingActivity
import face.yoga.exercise.massage.skincare.activity.TipActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity
import face.yoga.exercise.massage.skincare.cropper.CropImageFragment

class ActionClickListener3(private val target: Any, private val kind: Int) : ThrottledViewClick() { 
    override fun onThrottledClick(view: View?) {
        when(kind) {
0 -> {
                (target as CourseActivity).handleBack()
            }
1 -> {
                (target as GoodsListActivity).finish()
            }
2 -> {
                val activity = target as TipActivity
                // -1 is Activity.RESULT_OK, so the caller sees the tip screen close with a success
                // result.
                activity.setResult(-1)
                activity.finish()
            }
3 -> {
                val activity = target as GuideScanningActivity
                // With no face analyzer, the click is dropped without logging anything or touching
                // the camera.
                if (activity.faceAnalyzer == null) {
                    return
                } else {
                    // The logged event name depends on whether defaultMode is 1.
                    val string = if (activity.defaultMode == 1) {
                        NetUtils.decode("", "")
                    } else {
                        NetUtils.decode("", "")
                    }
                    EventLogger.logEvent(
                        activity,
                        string,
                        ""
                    )
                    // A lensFacing of 0 becomes 1, and any other value becomes 0.
                    val newLensFacing = if (activity.lensFacing == 0) 1 else 0

                    // camera selector that only accepts the requested lens facing
                    val lensFilters = LinkedHashSet<androidx.camera.core.CameraFilter>()
                    Preconditions2.check("The specified lens facing is invalid.", newLensFacing != -1)
                    lensFilters.add(androidx.camera.core.impl.LensFacingCameraFilter(newLensFacing))
                    val selector = androidx.camera.core.CameraSelector.Builder().apply { lensFilters.forEach { addCameraFilter(it) } }.build()

                    val cameraProvider = activity.cameraProvider
                    // If the provider has no camera for the other facing, lensFacing, the cached
                    // sizes and the running camera are all left as they were.
                    if (cameraProvider != null && cameraProvider.hasCamera(selector)) {
                        activity.lensFacing = newLensFacing

                        // The cached sizes are zeroed so the new camera's sizes are measured
                        // afresh.
                        activity.cachedWidth2 = 0
                        activity.cachedHeight2 = 0

                        val mainHandler = activity.mainHandler
                        val initMsg = activity.MSG_INIT_CAMERA
                        // Pending init and timeout messages from the earlier start are removed
                        // before the new init is posted, so they cannot fire against the switched
                        // camera.
                        mainHandler.removeMessages(initMsg)
                        mainHandler.removeMessages(activity.MSG_TIMEOUT)
                        mainHandler.sendEmptyMessage(initMsg)
                        // The stored value is true when the new lensFacing is 0.
                        SettingsPrefs.putBooleanAndNotify(
                                activity,
                                NetUtils.decode("", ""),
                                activity.lensFacing == 0
                        )
                        activity.cameraSelector = selector
                        activity.startCamera()
                    }
                }
            }
4 -> {
                val fragment = target as CropImageFragment
                // cropOptions must already be set when this click arrives, or the !! throws
                // NullPointerException.
                val cropImageOptions = fragment.cropOptions!!
                fragment.binding.cropImageView.rotateImage(cropImageOptions.rotateDegrees)
            }
5 -> {
                val activity = (target as StatsFragment).getActivity()
                // A fragment that is not attached to an activity ignores the click.
                if (activity == null) {
                    return
                } else {
                    activity.startActivity(
                        Intent(activity, SettingActivity::class.java)
                    )
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
else -> {
                (target as IconGridFragment).highlightTile(5)
            }
}
}
}
