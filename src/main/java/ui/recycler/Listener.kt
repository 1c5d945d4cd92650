package ui.recycler

import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tasks.TaskRunner

/**
 * Runs the card row of a plan item: first the cards flip in one after another, then the row
 * scrolls on by itself, towards the end for [direction] 0 and back for 1, until it is stopped.
 */
class Listener(val direction: Int, val container: RecyclerView?) {
    /** The cards of the row while they flip in. */
    val views = ArrayList<View>()
    var animatorSet: AnimatorSet? = AnimatorSet()
    val message = MESSAGE_SCROLL
    val speed: Int = container?.let { Math.max(1, it.resources.displayMetrics.density.toInt()) } ?: 1
    var stopped = false
    var handler: Handler? = Handler(Looper.getMainLooper(), AutoScrollHandler(this, container, direction))

    fun start() {
        val row = container ?: return
        stopped = false
        row.post(TaskRunner(this, 4))
    }

    fun trigger() = start()

    fun b() = start()

    /** Stops the row: the user took it over, or the screen goes away. */
    fun onEvent() {
        stopped = true
        animatorSet?.cancel()
        handler?.removeMessages(message)
    }

    companion object {
        const val MESSAGE_SCROLL = 1001
    }
}
