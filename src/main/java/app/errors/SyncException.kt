package app.errors

/** A sync or download that failed; [code] tells the kind of failure where there is one. */
class SyncException(message: String? = null, val code: Int = 0) : Exception(message) {

    constructor(code: Int) : this(null, code)
}
