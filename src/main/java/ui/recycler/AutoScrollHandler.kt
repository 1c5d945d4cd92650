/*
 * Handles the state's message by scrolling the RecyclerView horizontally by +speed for direction 0
 * and by -speed otherwise. It then reposts the message after 25 ms until the state is stopped or
 * has no handler.
 */
package ui.recycler

import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.RecyclerView

class AutoScrollHandler(
    private val state: Listener,
    private val recyclerView: RecyclerView?,
    private val direction: Int
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == state.message) {
            recyclerView?.scrollBy(if (this.direction == 0) state.speed else -state.speed, 0)
            if (!this.state.stopped && this.state.handler != null) {
                this.state.handler!!.sendEmptyMessageDelayed(
                    this.state.message, 25L
                )
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }
}
