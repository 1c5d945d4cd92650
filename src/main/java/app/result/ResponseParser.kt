package app.result

/** Receives the result that an activity or a request hands back. */
interface ResponseParser {
    fun onResult(obj: Any?)
}
