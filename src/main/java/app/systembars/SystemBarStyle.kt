package app.systembars

import android.content.res.Resources

/**
 * How a system bar looks: its [scrim] colour, whether the screen counts as dark
 * ([detectDarkMode]) and a fixed night mode ([flags], 0 to follow [detectDarkMode]).
 */
class SystemBarStyle(
    val scrim: Int,
    val detectDarkMode: (Resources) -> Boolean,
    val flags: Int = 0
) {
    val color: Int get() = scrim
}
