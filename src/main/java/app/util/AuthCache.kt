package app.util

/** The signed-in account that the app keeps at hand; dropped when the account is deleted. */
object AuthCache {
    @JvmField
    var instance: Any? = null
}
