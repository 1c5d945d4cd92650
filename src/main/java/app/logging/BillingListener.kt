package app.logging

import android.app.ProgressDialog
import android.widget.Toast
import refresh.Refresher
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PrivacyActivity
import kotlin.jvm.internal.Ref

/**
 * The privacy screen's side of the consent set-up: a progress dialog while it waits, and a
 * toast when opening the consent form failed.
 */
class BillingListener : Refresher {

    /** Holds the progress dialog while it shows. */
    var ref: Ref.ObjectRef<ProgressDialog?>? = null
    var activity: PrivacyActivity? = null

    override fun showProgress() {
        val holder = ref ?: return
        if (holder.element != null) {
            return
        }
        val activity = this.activity ?: return
        if (activity.isDestroyed) return
        holder.element = ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.set_alarm_hint))
            setCancelable(false)
            show()
        }
    }

    override fun hideProgress(success: Boolean) {
        val holder = ref
        try {
            holder?.element?.dismiss()
            holder?.element = null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val activity = this.activity ?: return
        if (activity.isDestroyed) return

        if (!success) {
            Toast.makeText(activity, activity.getString(R.string.open_failed), Toast.LENGTH_SHORT)
                .show()
        }
    }
}
