package app.runnables

import app.camera.TaskQueue

/** Runs when a capture-result wait is over. kind 4: takes the waiting listener off the queue. */
class ListenerRunnable(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        if (kind == 4) {
            (target as TaskQueue).bucket.entries.remove(argument as TaskQueue.Entry)
        }
    }
}
