/*
 * Handles the two choices of ChoosePhotoDialog for ProfileActivity. onCameraSelected starts an
 * activity for result with request code 10001 on the external images URI. onGallerySelected calls
 * BitmapUtils.launchCamera and stores the returned path and URI on the activity.
 */
package app.callbacks

import android.content.Intent
import android.provider.MediaStore
import app.strings.NetUtils
import app.core.BitmapUtils
import face.yoga.exercise.massage.skincare.activity.ProfileActivity
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog

class ProfilePhotoListener(private val activity: ProfileActivity) :
    ChoosePhotoDialog.ChoosePhotoListener {
    override fun onCameraSelected() {
        val activity = activity
        try {
            val intent = Intent(
                NetUtils.decodeString("", ""),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            intent.type = NetUtils.decodeString("", "")
            activity.startActivityForResult(intent, 10001)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onGallerySelected() {
        val activity = activity
        val r = BitmapUtils.launchCamera(activity)
        // A null result clears both imagePath and imageUri.
        activity.imagePath = r?.first
        activity.imageUri = r?.second
    }

}
