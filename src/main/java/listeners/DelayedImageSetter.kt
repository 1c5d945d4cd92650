package listeners

import android.graphics.Bitmap
import android.widget.ImageView

/** Posted to set an image once its view's layout is applied, by [kind]: 3 sets the bitmap. */
class DelayedImageSetter(val kind: Int, val view: ImageView, val bitmap: Bitmap?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> view.setImageBitmap(bitmap)
        }
    }
}
