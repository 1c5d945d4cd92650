package core

import android.view.View
import app.core.ThrottledViewClick

/** A click listener that lets through one click a second (see ThrottledViewClick): a double tap acts once. */
abstract class FastOnClickListener : ThrottledViewClick() {

    abstract fun onFastClick(v: View?)

    override fun onThrottledClick(view: View?) {
        onFastClick(view)
    }
}
