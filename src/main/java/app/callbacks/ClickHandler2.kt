/*
 * Dispatches a throttled click to one of four screen actions, chosen by the type given at
 * construction, and casts the stored target to the screen that type expects. Type 0 hides the
 * keyboard and opens the cosmetic name dialog on the brand search screen. Type 1 closes the sound
 * option screen, and type 2 toggles repeat day 4 in the reminder dialog. Any other type switches
 * the scan screen to its other lens facing. If the type and target don't match, the cast throws a
 * ClassCastException at click time.
 */
package app.callbacks

import android.view.View
import androidx.camera.core.CameraFilter
import androidx.camera.core.impl.LensFacingCameraFilter
import app.core.EventLogger
import app.core.KeyboardHelper
import app.core.ThrottledViewClick
import app.log2.SettingsPrefs
import app.plan.ui.ScanFragment
import androidx.camera.core.CameraSelector
import app.pool.Preconditions2
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticNameEtDialog
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

class ClickHandler2 constructor(val target: View.OnCreateContextMenuListener, val type: Int) : ThrottledViewClick() {

    /**
     * v is used only by type 0, to hide the keyboard; a null view skips that step.
     */
    override fun onThrottledClick(v: View?) {
        when (type) {
            0 -> {
                if (v != null) {
                    KeyboardHelper.hideKeyboard(v)
                }
                val activity = target as BrandSearchActivity
                val nameEditText = activity.searchInput
                var defaultName: String? = null
                // When the search field is absent, defaultName stays null and the dialog gets null
                // as its preset name.
                if (nameEditText != null) {
                    defaultName = nameEditText.getText()?.toString()

                }
                val nameDialog = activity.nameDialog
                // A new dialog opens only when none is stored or the stored one is hidden, so
                // repeated clicks don't stack dialogs.
                if (nameDialog == null || !nameDialog.isShowing) {
                    val dialog = CosmeticNameEtDialog.Companion.showDialog(
                        true,
                        activity,
                        defaultName
                    )
                    // The callback is attached before show().
                    dialog.callback = BrandSearchCallback(activity)
                    dialog.show()
                    // The dialog is stored on the activity so the check above finds it on the next
                    // click.
                    activity.nameDialog = dialog
                }
            }

            1 -> {
                (target as SoundOptionActivity).finish()
            }

            2 -> {
                val dialog = target as ReminderDialog
                val icon = dialog.dayIcon4
                val label = dialog.dayLabel4
                // Index 4 is passed with the matching dayIcon4 and dayLabel4 views, so the toggle
                // updates that pair together.
                ReminderDialog.toggleRepeatDay(dialog, 4, icon, label)
            }

            else -> {
                val fragment = target as ScanFragment
                // Until the face analyzer exists, the click does nothing.
                if (fragment.faceAnalyzer != null) {
                    EventLogger.logEvent(
                        fragment.context,
                        if (fragment.stepIndex == 1) NetUtils.decodeString("", "") else NetUtils.decodeString("", ""),
                        ""
                    )
                    // Toggle between the two lens facings
                    val lensFacing = if (fragment.lensFacing == 0) 1 else 0
                    val cameraFilters = LinkedHashSet<CameraFilter>()
                    // A current facing of 0 becomes 1, and 1 or any other value becomes 0, so this
                    // check always passes.
                    Preconditions2.checkArgument("The specified lens facing is invalid.", lensFacing != -1)
                    cameraFilters.add(LensFacingCameraFilter(lensFacing))
                    // The selector holds only the single lens filter, and it is applied only if
                    // the provider reports a matching camera.
                    val newCameraSelector = CameraSelector.Builder().apply { cameraFilters.forEach { addCameraFilter(it) } }.build()
                    NetUtils.decodeString("", "")
                    // With a null provider, or no camera for the new facing, all fragment state
                    // stays unchanged.
                    if (fragment.cameraProvider?.hasCamera(newCameraSelector) == true) {
                        fragment.lensFacing = lensFacing
                        // Scan state and retry count reset to 0, so the new camera starts from a
                        // fresh attempt.
                        fragment.scanState = 0
                        fragment.retryCount = 0
                        val handler = fragment.messageHandler
                        val messageStart = ScanFragment.MSG_INIT_CAMERA
                        // Pending init and retry messages are removed before one init message is
                        // queued, so only a single camera init is pending.
                        handler.removeMessages(messageStart)
                        handler.removeMessages(ScanFragment.MSG_INIT_RETRY_CAMERA)
                        handler.sendEmptyMessage(messageStart)
                        // Stores whether the new facing is 0 as a boolean setting.
                        SettingsPrefs.putBooleanAndNotify(
                            fragment.activity,
                            NetUtils.decodeString("", ""),
                            fragment.lensFacing == 0
                        )
                        // The selector is stored before startCamera() is called, so the fragment
                        // holds the new selector when the camera starts.
                        fragment.cameraSelector = newCameraSelector
                        fragment.startCamera()
                    }
                }
            }
        }
    }
}
