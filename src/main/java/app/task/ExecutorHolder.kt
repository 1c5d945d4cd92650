package app.task

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Singleton object that holds a reusable scheduled thread pool executor.
 * Used for background task execution.
 */
object ExecutorHolder {
    
    /**
     * The scheduled thread pool executor configured with a thread count
     * based on the number of available processors (2x processor count).
     */
    val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)
}
