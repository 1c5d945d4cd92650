package imageload

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Starts a Glide load of an image path or url. */
object GlideHelper {

    @JvmStatic
    fun load(context: Context, path: String?): RequestBuilder<Drawable> = Glide.with(context).load(path)
}
