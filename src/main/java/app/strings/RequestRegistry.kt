package app.strings

/** The app's single RequestRegistry, made on first use by [NetUtils]. */
class RequestRegistry {
    companion object {
        @Volatile
        var instance: RequestRegistry? = null
    }
}
