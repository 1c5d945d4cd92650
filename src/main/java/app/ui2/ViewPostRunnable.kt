package app.ui2

import androidx.recyclerview.widget.LinearLayoutManager
import app.cosmetics.list.ContentAdapter

/** A step posted to a view once it is laid out, picked by [kind]. */
class ViewPostRunnable(val kind: Int, val target: Any, val arg: Any) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                // The list grew at the bottom and cannot scroll there yet: bring its last row into view.
                val layoutManager = target as LinearLayoutManager
                val adapter = arg as ContentAdapter
                layoutManager.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }
}
