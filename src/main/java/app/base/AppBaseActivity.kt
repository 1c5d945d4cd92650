package app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** Base of the insight screens: a screen sets its name and views up in [setupViews]. */
abstract class AppBaseActivity : AppCompatActivity() {

    /** The screen's name in analytics events. */
    @JvmField
    var screenName: String = ""

    abstract fun setupViews()

    /** The view that holds the screen's content. */
    open fun findContentView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }
}
