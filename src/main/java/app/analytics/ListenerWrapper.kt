package app.analytics

/** The answer of a request once it came (or the request gave up): [result] is the response body, if any. */
class ListenerWrapper(val result: String?)
