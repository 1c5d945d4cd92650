/*
 * A Runnable whose work is chosen by kind. Kind 0 binds a Pair of position and ItemData through
 * holder.owner.presenter with an ItemCallback, kind 1 passes its three arguments to m6_2.a, and
 * any other value scrolls a BaseDiaryFragment's list. Each branch casts its arguments, so
 * arguments that don't match kind throw ClassCastException when the Runnable runs.
 */
package app.ui7

import android.content.Context
import android.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui8.BaseDiaryFragment
import com.inmobi.media.ec_2
import com.inmobi.media.m6_2

class DispatchRunnable(
    private val target: Any,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as ViewRefs
                @Suppress("UNCHECKED_CAST")
                val pair = firstArg as Pair<Int, ItemData>
                holder.owner.presenter.bind(
                    pair.first,
                    pair.second,
                    secondArg as ItemCallback
                )
            }
            1 -> {
                m6_2.a(target as m6_2, firstArg as ec_2, secondArg as Context)
            }
            else -> {
                val fragment = target as BaseDiaryFragment

                val recyclerView = fragment.recyclerView
                if (recyclerView != null && recyclerView.layoutManager != null) {
                    // For example, DispatchRunnable(fragment, 5, 0, 2) puts row 5 at offset 0 from
                    // the list's start, and a layout manager that is not a LinearLayoutManager
                    // fails this cast.
                    val lm = fragment.recyclerView?.layoutManager as LinearLayoutManager
                    lm.scrollToPositionWithOffset(firstArg as Int, secondArg as Int)
                }
            }
        }
    }
}
