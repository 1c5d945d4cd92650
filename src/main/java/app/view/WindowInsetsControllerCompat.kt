package app.view

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/** Makes the system bars' icons light or dark, in the way of the running API level. */
class WindowInsetsControllerCompat {

    abstract class Impl {
        abstract fun setAppearanceLightStatusBars(light: Boolean)

        abstract fun setAppearanceLightNavigationBars(light: Boolean)
    }

    /** Before API 26: the system UI flags of the decor view; light icons need API 23. */
    open class ImplBase(val window: Window, val keyboard: WindowInsetsHelper) : Impl() {

        protected fun setFlag(flag: Int, on: Boolean) {
            val decor = window.decorView
            val flags = decor.systemUiVisibility
            decor.systemUiVisibility = if (on) flags or flag else flags and flag.inv()
        }

        override fun setAppearanceLightStatusBars(light: Boolean) {
            if (Build.VERSION.SDK_INT >= 23) {
                setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
            }
        }

        override fun setAppearanceLightNavigationBars(light: Boolean) {
        }
    }

    /** API 26 to 29: the navigation bar flag too. */
    class Impl26(window: Window, keyboard: WindowInsetsHelper) : ImplBase(window, keyboard) {
        override fun setAppearanceLightNavigationBars(light: Boolean) {
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
        }
    }

    /** API 30 and later: the platform's insets controller. */
    @RequiresApi(30)
    class Impl30(val controller: WindowInsetsController?, val keyboard: WindowInsetsHelper) : Impl() {
        var window: Window? = null

        private fun setAppearance(mask: Int, on: Boolean) {
            controller?.setSystemBarsAppearance(if (on) mask else 0, mask)
        }

        override fun setAppearanceLightStatusBars(light: Boolean) {
            setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light)
        }

        override fun setAppearanceLightNavigationBars(light: Boolean) {
            setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light)
        }
    }
}
