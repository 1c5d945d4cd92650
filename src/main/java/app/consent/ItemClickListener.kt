package app.consent

import android.view.View

/** Gets the click of a list row (b) and of a view inside it (d). */
interface ItemClickListener {
    fun b(position: Int, item: Any)

    fun d(view: View, position: Int, item: Any)
}
