package checks

import android.view.View
import app.strings.NetUtils

/** Null checks of values read for a view, whose message is a hidden string. */
object ValueChecks {

    /** Throws a NullPointerException naming the value when [value] is null. */
    @JvmStatic
    fun requireValue(value: Any?, messageData: String, messageKey: String, view: View?) {
        if (value == null) {
            throw NullPointerException(NetUtils.decodeString(messageData, messageKey))
        }
    }
}
