package preload

import android.app.Activity
import com.bumptech.glide.Glide

/** Sets up the image loader ahead of the first photo a screen shows. */
object ActivityPreloader {
    @JvmStatic
    fun preload(activity: Activity) {
        Glide.get(activity)
    }
}
