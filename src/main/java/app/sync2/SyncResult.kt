package app.sync2

/** The outcome of a sync: [code] 1 when it succeeded, 2 when it failed (with [message]). */
data class SyncResult(val code: Int, val message: String?)
