// Stand-in for androidx.core.lg.sync.SyncStatus of the login-and-sync library that is not served:
// the state of the last cloud sync as the library stores it (status code and time).
package androidx.core.lg.sync

class SyncStatus @JvmOverloads constructor(
    var status: Int = 0,
    var time: Long = 0L
)
