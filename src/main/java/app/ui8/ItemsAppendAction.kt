package app.ui8

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.model2.ListItem

/** Appends newly loaded items and scrolls back to the saved position once a context is available. */
internal class ItemsAppendAction(
    val owner: SkinResultFragment,
    private val clearFirst: Boolean,
    private val newItems: ArrayList<ListItem>
) : Function1<Context, Unit> {

    override fun invoke(context: Context) {
        if (clearFirst) {
            owner.items.clear()
        }
        owner.items.addAll(newItems)
        owner.refreshState()

        val score = owner.getScore()
        if (score != null && owner.items.size > score && score >= 3) {
            val rv: RecyclerView? = owner.recyclerView
            rv?.scrollToPosition(score)
        }
    }
}
