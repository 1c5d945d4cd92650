package app.tasks

/** A preview that redraws itself when its update is posted. */
interface PreviewTask {
    fun update()
}
