package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates an item layout for a list, after checking that its parent is there. */
object ViewInflater {

    /** Inflates [layoutId] in [root]'s context, attached to [root] only when [attach]. */
    @JvmStatic
    fun inflate(parent: ViewGroup?, name: String, layoutId: Int, root: ViewGroup?, attach: Boolean): View {
        requireNotNull(parent) { "Parameter specified as non-null is null: $name" }
        return LayoutInflater.from(parent.context).inflate(layoutId, root, attach)
    }
}
