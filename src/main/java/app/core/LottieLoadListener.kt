package app.core

import android.graphics.drawable.BitmapDrawable
import com.airbnb.lottie.LottieComposition

/** Told when a Lottie animation (or its still image) has loaded, or failed to. */
interface LottieLoadListener {
    fun onSuccess(drawable: BitmapDrawable?, composition: LottieComposition?)

    fun onError()
}
