package storage

/** Folders kept in the app's cache directory. */
object CachePaths {
    /** Captured and cropped images waiting to be shown or uploaded. */
    const val IMAGE_DIR = "image"
}
