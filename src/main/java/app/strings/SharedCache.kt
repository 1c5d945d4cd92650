package app.strings

/** The app's single SharedCache, made on first use by [NetUtils]. */
class SharedCache {
    companion object {
        @Volatile
        var instance: SharedCache? = null
    }
}
