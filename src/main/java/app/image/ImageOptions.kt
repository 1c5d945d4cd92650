package app.image

import com.bumptech.glide.request.RequestOptions

/** Request options shared by the image loads of the lists. */
object ImageOptions {
    /** Glide's default options: nothing added to the request. */
    @JvmField
    val DEFAULT: RequestOptions = RequestOptions()
}
