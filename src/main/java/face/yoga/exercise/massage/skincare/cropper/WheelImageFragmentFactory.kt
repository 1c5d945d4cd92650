/*
 * Builds a dialog fragment showing a title and a colour preview for cropping either the face or
 * the neck, chosen by one boolean. createFragment stores the flag in the fragment's arguments, and
 * HintFragment reads it back when it builds its dialog.
 */
package face.yoga.exercise.massage.skincare.cropper

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import face.yoga.exercise.massage.skincare.R

/** Makes the hint that shows which part of the photo to keep in the crop window: the face or the neck. */
object WheelImageFragmentFactory {

    private const val KEY_CROP_FACE = "is_crop_face"

    fun createFragment(isCropFace: Boolean): DialogFragment {
        val fragment = HintFragment()
        fragment.arguments = Bundle().apply { putBoolean(KEY_CROP_FACE, isCropFace) }
        return fragment
    }

    class HintFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Because the flag is read from arguments, it survives the fragment being recreated.
            // Missing arguments fall back to the face.
            val isCropFace = arguments?.getBoolean(KEY_CROP_FACE, true) ?: true
            val preview = ImageView(requireContext())
            preview.setImageResource(if (isCropFace) R.color.preview_face else R.color.preview_neck)
            // The OK button has no listener; AlertDialog closes itself on the click.
            return AlertDialog.Builder(requireContext())
                .setTitle(if (isCropFace) R.string.face else R.string.neck)
                .setView(preview)
                .setPositiveButton(R.string.ok, null)
                .create()
        }
    }
}
