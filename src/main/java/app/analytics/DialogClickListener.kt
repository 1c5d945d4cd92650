/*
 * Dialog click handler whose action depends on controlId: with 0 it reports success through the
 * held SuccessCallback, and with any other id it treats the held object as DebugActivity and saves
 * the chosen item.
 */
package app.analytics

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.callbacks.DeferredActionRunnable
import app.helper.PrefUtils
import app.strings.NetUtils
import app.workout2.WorkoutCacheManager.SuccessCallback
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DialogClickListener(
    private val effectController: Any,
    private val controlId: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (controlId) {
            // effectController must be of the type that matches controlId, otherwise the cast
            // throws.
            0 -> (effectController as SuccessCallback).onSuccess("")
            else -> {
                val key = NetUtils.decodeString("", "")
                val activity = effectController as DebugActivity
                // The clicked index plus one is saved, so the first item is stored as 1.
                PrefUtils.putInt(activity, i + 1, key)
                dialogInterface.dismiss()
                // The follow-up action runs 200 ms later on the main thread, after the dialog has
                // closed.
                Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable(activity, 0), 200)
            }

        }
    }

}
