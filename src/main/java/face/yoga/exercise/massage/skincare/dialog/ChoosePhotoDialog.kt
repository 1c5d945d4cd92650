/*
 * Shows a bottom sheet with camera, gallery and cancel rows. Factory.create inflates the layout
 * and attaches a click listener to each row; the constructor alone sets no content or listeners.
 * onStart resets the window style and opens the sheet fully expanded. sheetContentView hands the
 * base class the choose_photo_content view.
 */
package face.yoga.exercise.massage.skincare.dialog

import app.callbacks.ChooseActionClickListener
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import face.yoga.exercise.massage.skincare.R

class ChoosePhotoDialog(
    context: FragmentActivity,
    val listener: ChoosePhotoListener
) : LifecycleBottomSheetDialog(context) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    object Factory {
        @JvmStatic
        fun create(context: FragmentActivity, listener: ChoosePhotoListener): ChoosePhotoDialog {
            val photoDialog = ChoosePhotoDialog(context, listener)
            photoDialog.setCancelable(true)
            photoDialog.setContentView(R.layout.dialog_choose_photo)
            // findViewById returns null when an id is absent from the layout, and that row then
            // gets no listener.
            val cameraInputLayout = photoDialog.findViewById<View>(R.id.takePhoto_ll)
            val galleryInputLayout = photoDialog.findViewById<View>(R.id.photoGallery_ll)
            val cancelTitleText = photoDialog.findViewById<View>(R.id.cancel_tv)
            // The camera row takes the positive listener and the gallery row the negative one.
            cameraInputLayout?.setOnClickListener(ChoosePhotoPositiveClickListener(photoDialog))
            galleryInputLayout?.setOnClickListener(ChoosePhotoNegativeClickListener(photoDialog))
            cancelTitleText?.setOnClickListener(ChooseActionClickListener(photoDialog, 2))
            return photoDialog
        }
    }

    /**
     * Looked up again on each read, so it is null until create has set the layout.
     */
    override val sheetContentView: View?
        get() = findViewById<View>(R.id.choose_photo_content)

    override fun onStart() {
        super.onStart()
        LifecycleBottomSheetDialog.resetWindowStyle(this)
        delegate?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it)?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Receives the camera or gallery choice; an instance is passed to the constructor and kept as
     * listener.
     */
    interface ChoosePhotoListener {
        fun onCameraSelected()
        fun onGallerySelected()
    }
}
