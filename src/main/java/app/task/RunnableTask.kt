package app.task

/** Runs a task block where a Runnable is needed. */
class RunnableTask(private val block: () -> Unit) : Runnable {
    override fun run() {
        block()
    }
}
