package uitasks

import app.ui8.ItemListFragment
import kotlin.jvm.internal.Ref

/** Runs on the UI thread once the diary's edited days are saved: when one changed, the shown day is read again. */
class StatusUpdateTask(
    @JvmField val kind: Int,
    @JvmField val changed: Ref.BooleanRef,
    @JvmField val fragment: ItemListFragment
) : Runnable {
    override fun run() {
        if (changed.element && fragment.isAdded) {
            fragment.reload()
        }
    }
}
