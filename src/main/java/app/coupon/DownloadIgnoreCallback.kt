package app.coupon

import com.google.firebase.storage.c_2

/**
 * Progress updates of the coupon download are ignored.
 */
class DownloadIgnoreCallback : Function1<c_2.a_2, Unit> {
    override fun invoke(snapshot: c_2.a_2) {
    }
}
