package app.log

/** The base of the app's handlers of uncaught exceptions. */
abstract class BaseExceptionHandler : Thread.UncaughtExceptionHandler {
    abstract override fun uncaughtException(t: Thread, e: Throwable)
}
