package app.barcode

import java.util.Locale

/**
 * The kind of exercise demonstration the app plays (live-action video, 3D video, Lottie or
 * images), which names the download folders and the keys of their configs, and the "mm:ss" text
 * of exercise times.
 */
object TimeFormatter {

    const val MODE_IMAGES = 0
    const val MODE_LIVE_ACTION = 1
    const val MODE_3D = 2
    const val MODE_LOTTIE = 3

    @JvmStatic
    var mode: Int = MODE_LIVE_ACTION

    @JvmStatic
    fun isLiveAction(): Boolean = mode == MODE_LIVE_ACTION

    @JvmStatic
    fun is3d(): Boolean = mode == MODE_3D

    @JvmStatic
    fun isLottie(): Boolean = mode == MODE_LOTTIE

    @JvmStatic
    fun isVideoMode(): Boolean = isLiveAction()

    @JvmStatic
    fun isVideoFallback(): Boolean = is3d()

    @JvmStatic
    fun isLottieMode(): Boolean = isLottie()

    /** [millis] as minutes and seconds, e.g. 65000 as "01:05". */
    @JvmStatic
    fun format(millis: Int): String = format(millis.toLong())

    @JvmStatic
    fun format(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
