package feedback

import android.view.View

/** Tap on a feedback reason: toggles it, redraws its row and tells the screen the selection changed. */
class ReasonClickListener(
  private val entry: ReasonType,
  private val adapter: ReasonAdapter,
  private val holder: ReasonAdapter.ReasonViewHolder
): View.OnClickListener
{
  override fun onClick(view: View?)
  {
    entry.selected = !entry.selected
    val position = holder.bindingAdapterPosition
    if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION)
    {
      adapter.notifyItemChanged(position)
    }
    adapter.selectionListener.invoke()
  }
}
