package app.preload

/** Keeps the cache of the workout loaders (see app.loader.WorkoutLoaderCache) for the whole app. */
class WorkoutPreloader {
    /** The loader cache, made on first use. */
    var cache: Any? = null

    companion object {
        @JvmField
        var instance: WorkoutPreloader? = null
    }
}
