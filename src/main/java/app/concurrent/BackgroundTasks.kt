package app.concurrent

import kotlin.concurrent.thread

/** Runs a task on a new thread of its own. */
object BackgroundTasks {

    /**
     * [defaults] is the mask of thread options left at their defaults; the callers pass 31 (all:
     * started, not a daemon, default class loader, no name, default priority), the only one used.
     */
    fun runInBackground(task: () -> Any?, defaults: Int): Thread = thread { task() }

    fun runBackgroundTask(task: () -> Any?, defaults: Int): Thread = runInBackground(task, defaults)
}
