package app.ui8

/** Background step when the stats tab shows: brings the list or its empty state up to date on the main thread. */
class ActivityResultHandler(private val fragment: StatsFragment) : Runnable {
    override fun run() {
        fragment.mainHandler.post {
            if (fragment.isAdded && !fragment.isRemoving && !fragment.isDetached) {
                fragment.updateEmptyState(false)
            }
        }
    }
}
