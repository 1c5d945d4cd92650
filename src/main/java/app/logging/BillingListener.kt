/*
 * Keeps two untyped slots, holder and owner, and each method casts them to the types it needs.
 * With holder set to a Ref.ObjectRef<ProgressDialog?> and owner to a PrivacyActivity, the instance
 * shows and hides a progress dialog. The analytics method routes an event to holder or owner by
 * its origin. The billing log methods expect holder as zzgu and owner as x_2. Callers must fill
 * both slots for the role they use before calling, or the casts throw.
 */
package app.logging

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import U7.b_2
import U7.c_2
import U7.d_2
import refresh.Refresher
import com.google.android.gms.internal.play_billing.zzb_2
import com.google.android.gms.internal.play_billing.zzga_2
import com.google.android.gms.internal.play_billing.zzge_2
import com.google.android.gms.internal.play_billing.zzgu
import com.google.android.gms.internal.play_billing.zzhe_2
import f3.w_2
import f3.x_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PrivacyActivity
import java.util.Locale
import kotlin.jvm.internal.Ref

class BillingListener : Refresher, w_2 {

    var holder: Any? = null
    var owner: Any? = null

    /** The privacy screen sets the progress dialog's holder and itself under these names. */
    var ref: Ref.ObjectRef<ProgressDialog?>?
        get() = holder as Ref.ObjectRef<ProgressDialog?>?
        set(value) { holder = value }
    /**
     * Typed view of owner; assigning it writes owner.
     */
    var activity: PrivacyActivity?
        get() = owner as PrivacyActivity?
        set(value) { owner = value }

    /**
     * An existing dialog makes this return, so repeated calls show a single dialog. A destroyed
     * activity gets no dialog.
     */
    override fun showProgress() {
        val holder = this.holder as Ref.ObjectRef<ProgressDialog?>
        if (holder.element != null) {
            return
        }
        val activity = this.owner as PrivacyActivity
        if (activity.isDestroyed) return
        holder.element = ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.set_alarm_hint))
            // Not cancelable, so only hideProgress removes it.
            setCancelable(false)
            show()
        }
    }

    override fun hideProgress(success: Boolean) {
        val holder = this.holder as Ref.ObjectRef<ProgressDialog?>
        try {
            holder.element?.dismiss()
            // Cleared so the next showProgress can create a fresh dialog.
            holder.element = null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val activity = this.owner as PrivacyActivity
        if (activity.isDestroyed) return

        // After dismissing, a failure also shows a toast, but only while the activity is alive.
        if (!success) {
            Toast.makeText(activity, activity.getString(R.string.open_failed), Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun onAnalyticsMessage(id: Int, bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v(
                "FirebaseCrashlytics",
                String.format(
                    Locale.US,
                    "Analytics listener received message. ID: %d, Extras: %s",
                    *arrayOf(Integer.valueOf(id), bundle)
                ),
                null
            )
        }
        val eventName = bundle.getString("name")
        if (eventName != null) {
            // A missing params bundle is replaced by an empty one, so the origin lookup and the
            // receiver call still run.
            var params = bundle.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // Origin "clx" selects holder cast to c_2, anything else selects owner cast to d_2.
            // Both are used as b_2, and a null slot skips the call.
            val receiver: b_2? = if ("clx" == params.getString("_o")) {
                this.holder as c_2?
            } else {
                this.owner as d_2?
            }
            receiver?.c(params, eventName)
        }
    }

    fun logBillingRequest(event: zzga_2?) {
        event ?: return
        try {
            val builder = zzhe_2.zzy()
            builder.zzn(this.holder as zzgu)
            builder.zzl(event)
            (this.owner as x_2).a(builder.zzf() as zzhe_2)
        } catch (t: Throwable) {
            // Any throwable from building or sending is logged here, so the caller is never
            // interrupted.
            zzb_2.zzl("BillingLogger", "Unable to log.", t)
        }
    }

    /**
     * Same as logBillingRequest except the response event is added with zzm.
     */
    fun logBillingResponse(event: zzge_2?) {
        event ?: return
        try {
            val builder = zzhe_2.zzy()
            builder.zzn(this.holder as zzgu)
            builder.zzm(event)
            (this.owner as x_2).a(builder.zzf() as zzhe_2)
        } catch (t: Throwable) {
            zzb_2.zzl("BillingLogger", "Unable to log.", t)
        }
    }
}
