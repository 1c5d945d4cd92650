package app.loader

/** Told when a load has finished, with what it loaded (null when there is nothing). */
interface LoadCallback {
    fun onLoaded(result: Any?)
}
