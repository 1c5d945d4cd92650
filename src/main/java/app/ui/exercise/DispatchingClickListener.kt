/*
 * Routes a throttled click by kind. Kind 0 toggles repeat for day 2 on a GuideReminderActivity,
 * kind 1 switches the camera lens on a FaceScanFragment, and any other value confirms the current
 * ingredient on an IngredientPart2ConfirmFragment. The target is cast to the type that the kind
 * expects, so a mismatched pair throws ClassCastException when clicked.
 */
package app.ui.exercise

import android.view.View
import androidx.camera.core.impl.LensFacingCameraFilter
import app.core.EventLogger
import app.audio2.AudioFileUtil
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import app.pool.Preconditions2
import app.runner.CameraStartTask
import app.strings.NetUtils
import androidx.camera.core.CameraSelector
import app.ui8.FaceScanFragment
import app.cosmetic.camera.IngredientPart2ConfirmFragment
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity

class DispatchingClickListener(val target: Any, val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        when (kind) {
            0 -> GuideReminderActivity.toggleRepeat(target as GuideReminderActivity, 2, target.dayIcon2, target.dayLabel2)
            1 -> {
                val fragment = target as FaceScanFragment
                // With no camera provider yet, the click does nothing.
                if (fragment.cameraProvider != null) {
                    // Switch to the other lens facing
                    val facing = if (fragment.lensFacing == 0) 1 else 0
                    val filters = LinkedHashSet<LensFacingCameraFilter>()
                    Preconditions2.checkArgument("The specified lens facing is invalid.", facing != -1)
                    filters.add(LensFacingCameraFilter(facing))
                    val selector = CameraSelector.Builder().requireLensFacing(facing).build()
                    NetUtils.decode("", "")
                    val provider = fragment.cameraProvider
                    // The switch goes ahead only if the provider has a camera for the new facing.
                    // On a device with one lens, the click leaves all state unchanged.
                    if (provider != null && provider.hasCamera(selector)) {
                        fragment.lensFacing = facing
                        // counter and cameraState are reset to 0 before the restart message is
                        // queued.
                        fragment.counter = 0
                        fragment.cameraState = 0
                        val handler = fragment.handler
                        val detectMsg = fragment.MSG_START_CAMERA
                        // Pending start and retry messages are removed first, so only one
                        // MSG_START_CAMERA is queued after the switch.
                        handler.removeMessages(detectMsg)
                        handler.removeMessages(fragment.MSG_RETRY)
                        handler.sendEmptyMessage(detectMsg)
                        // Persists as a boolean whether the new lensFacing is 0.
                        SettingsPrefs.putBoolean(fragment.context, NetUtils.decode("", ""), fragment.lensFacing == 0)
                        fragment.cameraSelector = selector
                        // The camera start task is posted to the preview view. If previewView is
                        // null, nothing is posted.
                        fragment.previewView?.post(CameraStartTask(fragment, 8))
                    }
                }
            }
            else -> {
                val fragment = target as IngredientPart2ConfirmFragment
                if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
                    val activity = fragment.activity
                    var payload: String? = null
                    // payload stays null unless the host activity is a CosmeticInputActivity,
                    // where it is built from the view model's current index.
                    if (activity is CosmeticInputActivity) {
                        val vo = fragment.viewModel.currentIndex()
                        payload = activity.buildPayload(vo, false)
                    }
                    EventLogger.logEvent(fragment.requireContext(), NetUtils.decode("", ""), payload)
                    // confirm runs only after the event has been logged.
                    fragment.viewModel.confirm()
                }
            }
        }
    }
}
