package app.ads.view

import app.massage.ui.BaseMaskAnimator
import app.massage.ui.DelayedStartTask
import app.massage.ui.MaskHintAnimator
import app.selection.adapter.SelectableAdapter

/** Once the guide's pointer reached an item, pulses the item ([kind] 1), then calls [callback]. */
class ViewHighlightTask(
    private val host: MaskHintAnimator,
    private val holder: SelectableAdapter.ItemViewHolder,
    private val callback: BaseMaskAnimator.AnimationEndCallback?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                if (host.isDestroyed() || host.finished) return
                host.highlightItem(holder, DelayedStartTask.NestedCallback(callback), 0)
            }
        }
    }
}
