package app.callback

/** Told the status of a task (a text such as done or failed). */
interface StatusListener {
    fun onStatus(status: String)
}
