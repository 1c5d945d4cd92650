package app.sync

/** Whether a data sync is running. */
object SyncState {

    @JvmField
    var isSyncing = false
}
