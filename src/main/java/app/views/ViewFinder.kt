package app.views

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among the children of a layout, as a view binding does. */
object ViewFinder {

    @JvmStatic
    fun findChildViewById(root: View?, id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val view = root.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun findViewInChildren(root: View?, id: Int): View? = findChildViewById(root, id)

    @JvmStatic
    fun findChildView(root: View?, id: Int): View? = findChildViewById(root, id)
}
