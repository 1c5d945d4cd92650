package app.loader

/** Keeps the image requests that are still waiting for their result. */
class ImageLoader {
    @JvmField
    val pendingRequests: MutableList<Request> = ArrayList()

    /** Told the loaded image. */
    fun interface Listener {
        fun onLoaded(result: Any?)
    }

    /** One request of [owner]: once delivered or cancelled it is done. */
    class Request(@JvmField val owner: ImageLoader, @JvmField val listener: Listener?) {
        @JvmField
        var cancelled = false

        @JvmField
        var result: Any? = null
    }
}
