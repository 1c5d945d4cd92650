/*
 * Lists feedback reasons. Each row holds two TextViews with the same text, and the entry's
 * selected flag decides which one is visible. Clicking a row goes to a ReasonClickListener built
 * from the entry, this adapter and the holder. reasons is a var, so the list can be swapped, and
 * it is read again on each count and bind.
 */
package feedback

import face.yoga.exercise.massage.skincare.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feedback2.FeedbackOrTtsAction

class ReasonAdapter(
  val useAltLayout: Boolean,
  var reasons: ArrayList<ReasonType>,
  val selectionListener: FeedbackOrTtsAction
): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
  inner class ReasonViewHolder(view: View): RecyclerView.ViewHolder(view)
  {
    /**
     * Assigned in onCreateViewHolder right after the holder is built. Reading them before that
     * throws.
     */
    lateinit var checkedText: TextView
    lateinit var uncheckedText: TextView
  }

  override fun getItemCount(): Int
  {
    return reasons.size
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int
  )
  {
    val holder = holder as ReasonViewHolder
    val entry = reasons[position]
    val content = entry.content

    holder.checkedText.text = content
    holder.uncheckedText.text = content

    // INVISIBLE rather than GONE keeps the hidden view's layout space, so toggling a row does not
    // change its measured size.
    if (entry.selected)
    {
      holder.checkedText.visibility = View.VISIBLE
      holder.uncheckedText.visibility = View.INVISIBLE
    }
    else
    {
      holder.checkedText.visibility = View.INVISIBLE
      holder.uncheckedText.visibility = View.VISIBLE
    }

    holder.itemView.setOnClickListener(ReasonClickListener(entry, this, holder))
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder
  {
    val alt = useAltLayout

    // Whichever layout is chosen must contain both checked_title and title, or the !! below
    // throws.
    val res = if (alt)
    {
      R.layout.item_feedback_reason_card
    }
    else
    {
      R.layout.item_feedback_reason
    }

    val view = LayoutInflater.from(parent.context)
      .inflate(
        res,
        parent,
        false
      )

    val holder = ReasonViewHolder(view)

    holder.checkedText = view.findViewById(R.id.checked_title)!!

    holder.uncheckedText = view.findViewById(R.id.title)!!

    return holder
  }
}
