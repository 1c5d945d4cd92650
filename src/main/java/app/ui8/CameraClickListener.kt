/*
 * Handles a throttled tap on the diary photo control of a BaseDiaryFragment. When no image is
 * loaded, it opens CameraActivity and logs the fragment's sourceId. Otherwise it looks up today's
 * stored photo and opens ChoosePhotoDialog2 with a PhotoChooserCallback for that photo.
 */
package app.ui8

import android.text.TextUtils
import android.view.View
import app.core.ThrottledViewClick
import app.context.AppContextHolder
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.activity.CameraActivity
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2
import storage.PhotoStorage
import app.strings.StringDecoder

class CameraClickListener(self: BaseDiaryFragment) : ThrottledViewClick() {
    override fun onThrottledClick(v: View?) {
        // The tap is skipped when the activity is missing, finishing or destroyed, so nothing is
        // started on a host that is going away.
        if (fragment.getActivity() != null && !fragment.getActivity()!!
                .isFinishing() && !fragment.getActivity()!!.isDestroyed()
        ) {
            if (!fragment.isImageLoaded) {
                CameraActivity.start(fragment.getActivity()!!)
                EventLogger.logEvent(
                    AppContextHolder.getAppContext(),
                    StringDecoder.decode("", ""),
                    fragment.sourceId.toString()
                )
                // Returning here keeps the photo dialog from also opening on the same tap.
                return
            }

            // item stays null when there is no entry for today, and deletable then stays false.
            val todayData = fragment.getTodayData()
            var item: String? = null
            if (todayData != null && todayData.entry != null) {
                item = todayData.entry!!.content
            }
            // The dialog offers deletion only when the stored photo file still exists.
            var deletable = false
            if (!TextUtils.isEmpty(item)) {
                deletable = PhotoStorage.fileFor(item!!).exists()
            }

            val activity = fragment.getActivity()
            // getActivity is read again here, so it is checked again before the dialog is built.
            if (activity == null) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                return
            }

            ChoosePhotoDialog2.ChoosePhotoDialogFactory.create(
                activity,
                PhotoChooserCallback(
                    activity,
                    item,
                    fragment
                ),
                deletable
            ).show()
        }
    }

    /**
     * Reference to the fragment that was passed in. Each check reads its activity and image state
     * at tap time.
     */
    val fragment: BaseDiaryFragment = self
}
