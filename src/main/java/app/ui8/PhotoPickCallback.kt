/*
 * Handles the two choices of the photo dialog on the settings screen. onCameraSelected starts a
 * picker intent for the external images collection on the given activity with request code 10001.
 * onGallerySelected starts the camera through BitmapUtils and stores the returned path and uri on
 * the host activity, whose type decides which fields receive them.
 */
package app.ui8

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.core.BitmapUtils
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.SettingActivity
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog

/** Handles the choices of the photo dialog opened from the settings screen. */
internal class PhotoPickCallback(
    private val fragment: SettingsFragment,
    private val activity: FragmentActivity,
) : ChoosePhotoDialog.ChoosePhotoListener {
    override fun onCameraSelected() {
        try {
            val pickIntent = Intent(NetUtils.decodeString("", ""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickIntent.type = NetUtils.decodeString("", "")
            activity.startActivityForResult(pickIntent, 10001)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onGallerySelected() {
        // The hosting activity keeps the uri and path of the photo being taken.
        val hostActivity = fragment.activity
        if (hostActivity is MainActivity) {
            val launched = BitmapUtils.launchCamera(activity)
            // The launch result is read as (path, uri), and a null result sets both fields to
            // null. Host activities of any other type get no camera launch.
            hostActivity.pendingUri = launched?.second
            hostActivity.pendingFilePath = launched?.first
        } else if (hostActivity is SettingActivity) {
            val launched = BitmapUtils.launchCamera(activity)
            hostActivity.photoUri = launched?.second
            hostActivity.photoPath = launched?.first
        }
    }
}
