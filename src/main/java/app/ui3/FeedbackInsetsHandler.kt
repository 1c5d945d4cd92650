package app.ui3

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem

class FeedbackInsetsHandler : OnApplyWindowInsetsListener {

    fun c_5(bundle: Bundle): MediaItem.RequestMetadata = MediaItem.RequestMetadata.fromBundle(bundle)

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(143)
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        Log.e("jkl", "FeedbackActivity insets bottom = ${insets.bottom} top = ${insets.top}")
        return windowInsets
    }
}
