package app.callbacks

import android.content.Intent
import android.provider.MediaStore
import app.core.BitmapUtils
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ProfileActivity
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog

/** Handles the choices of the photo dialog opened from the profile screen (as the settings screen's). */
class ProfilePhotoCallback(private val activity: ProfileActivity) : ChoosePhotoDialog.ChoosePhotoListener {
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
        // The profile screen keeps the uri and path of the photo being taken.
        val launched = BitmapUtils.launchCamera(activity)
        activity.imageUri = launched?.second
        activity.imagePath = launched?.first
    }
}
