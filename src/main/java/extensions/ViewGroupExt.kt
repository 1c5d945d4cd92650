package extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates [layoutId] with this group's context, as LayoutInflater.inflate(layoutId, root, attach). */
fun ViewGroup.inflateView(layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layoutId, root, attachToRoot)
