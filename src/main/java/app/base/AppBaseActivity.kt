package app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** Base of the insight screens: a screen sets its name and views up in [setupViews]. */
abstract class AppBaseActivity : AppCompatActivity() {

    /** The screen's name in analytics events. */
    @JvmField
    var screenName: String = ""

    /** How the system bars come back once hidden (WindowInsetsControllerCompat's behaviour). */
    @JvmField
    var navigationMode: Int = 0

    /** Whether the navigation bar is hidden while the screen is shown. */
    @JvmField
    var hideNavBar: Boolean = false

    abstract fun setupViews()

    /** The view that holds the screen's content. */
    open fun findContentView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        if (hideNavBar) {
            val controller = androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
            controller.systemBarsBehavior = navigationMode
            controller.hide(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
        }
    }
}
