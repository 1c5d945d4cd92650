package app.coupon

import com.google.firebase.storage.c_2
import com.google.firebase.storage.h_2

// Forwards progress events to the given callback
class ProgressAdapter(val target: DownloadIgnoreCallback) : h_2 {
    override fun a(snapshot: Any) {
        target.invoke(snapshot as c_2.a_2)
    }
}
