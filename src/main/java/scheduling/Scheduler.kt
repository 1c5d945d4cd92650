package scheduling

/** Runs queued jobs. */
class Scheduler {
    /** A job that the scheduler posts and that runs itself. */
    interface Job {
        fun execute()
    }
}
