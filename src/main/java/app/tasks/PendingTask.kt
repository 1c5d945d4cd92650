package app.tasks

/** Work handed to a runnable to be done when it runs. */
interface PendingTask {
    fun execute()
}
