package app.threads

import android.os.Looper

/** Checks that code meant for the main thread runs there. */
object ThreadChecks {

    @JvmStatic
    fun checkMainThread() {
        check(Looper.getMainLooper() == Looper.myLooper()) { "Not in application's main thread" }
    }
}
