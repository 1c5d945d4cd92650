/*
 * Handles a throttled click, choosing the host type by actionType. With 0, the host is a
 * PermissionBottomSheetDialog: the handler marks it as acted on, requests a permission through the
 * attached FaceScanFragment, logs events and dismisses it. With any other value, the host is an
 * IconGridFragment and tile 9 is highlighted. A host that does not match actionType throws
 * ClassCastException.
 */
package app.dialog

import android.view.View
import app.core.ThrottledViewClick
import app.core.EventLogger
import app.guide.pages.IconGridFragment
import androidx.core.app.ActivityCompat
import app.strings.NetUtils
import app.ui8.FaceScanFragment

class DialogActionClickListener2(
    private val host: Any?,
    private val actionType: Int
) : ThrottledViewClick() {

    override fun onThrottledClick(v: View?) {
        when (actionType) {
            0 -> {
                val dialog = host as PermissionBottomSheetDialog
                // This is set before dismiss(), which clears fragmentHolder but leaves this flag
                // as it is.
                dialog.permissionGranted = true
                // The holder is read here because dismiss() at the end sets fragmentHolder to
                // null.
                val holder = dialog.fragmentHolder
                if (holder != null) {
                    val fragment = holder.host as FaceScanFragment
                    // The result reaches the activity's onRequestPermissionsResult with request
                    // code 10002.
                    ActivityCompat.requestPermissions(
                        fragment.activity!!,
                        arrayOf(NetUtils.decodeString("", "")),
                        10002
                    )
                    EventLogger.logEvent(
                        fragment.context,
                        NetUtils.decodeString("", ""),
                        NetUtils.decodeString("", "")
                    )
                }

                // This event is logged whether or not a holder was attached.
                val context = dialog.context
                val eventKey = NetUtils.decodeString("", "")
                EventLogger.logEvent(context, eventKey, NetUtils.decodeString("", ""))
                dialog.dismiss()
                return
            }

            else -> {
                (host as IconGridFragment).highlightTile(9)
                return
            }
        }
    }
}
