package app.tasks

import java.util.concurrent.Future

/** Holds the result of work sent to an executor, so that the work can be cancelled. */
class FutureHolder(@JvmField val future: Future<*>)
