package app.load

/** A load whose failure is handed, through its callback's owner, to that owner's error reporter. */
class LoadTask {
    class Handle(val callback: Callback)

    class Callback(val outer: Owner)

    class Owner(val errorReporter: ErrorReporter)

    fun interface ErrorReporter {
        fun report(error: Exception?)
    }
}
