package app.util

import android.view.View

/** Runs an action, given the clicked view, on each click of a view. */
object ViewClickHelper {

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) {
        view.setOnClickListener { action(it) }
    }

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) = setOnClick(view, action)

    @JvmStatic
    fun bindClick(view: View, action: (View) -> Any?) = setOnClick(view, action)
}
