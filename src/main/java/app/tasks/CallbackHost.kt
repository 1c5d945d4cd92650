package app.tasks

/** Holds work to be run later on the main thread. */
interface CallbackHost {
    /** The posted work. */
    interface Callback {
        fun execute()
    }
}
