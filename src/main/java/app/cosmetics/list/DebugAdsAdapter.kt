package app.cosmetics.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ContextBoundFactory
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DebugAdsActivity
import java.util.ArrayList

class DebugAdsAdapter(
        val activity: DebugAdsActivity,
        val items: ArrayList<DebugAdItem>,
        val listener: ContextBoundFactory) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_PRIMARY = 0

    companion object {

        /**
         * Display a choice dialog with multiple selection and a set of options.
         * @param activity  - The DebugAdsActivity instance.
         * @param tag       - Passed on to the click listener.
         * @param options   - The options to display to the user.
         * @param selected  - Boolean array indicating the selected options.
         * @param values    - Passed on to the click listener.
         * @param listener  - Passed on to the click listener.
         */
        fun showChoiceDialog(activity: DebugAdsActivity, tag: String,
                             options: Array<String>, selected: BooleanArray,
                             values: Array<String>, listener: ContextBoundFactory) {

            // Create the builder for the dialog.
            val builder = AlertDialog.Builder(activity)

            // Handle click event on option item.
            val onClickListener = FavoriteRemoveEvent(selected, values, tag, activity, listener)

            // Configure the builder to display the options and respond to clicks.
            builder.setMultiChoiceItems(options, selected, onClickListener)

            // Show the selection dialog.
            builder.show()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // All items use the primary layout.
    override fun getItemViewType(position: Int): Int {
        items[position]
        return TYPE_PRIMARY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseHolder
        // Obtain the item model at the specified position.
        val item = items[position]

        val primary = holder as PrimaryHolder
        val title: TextView = primary.itemView.findViewById(R.id.name)
        val icon: ImageView = primary.itemView.findViewById(R.id.icon)
        val subtitle: TextView = primary.itemView.findViewById(R.id.subtitle)

        // Assign model values to primary view.
        title.text = item.title
        icon.setImageResource(0)
        if (TextUtils.isEmpty(item.subtitle)) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.visibility = View.VISIBLE
            subtitle.text = item.subtitle
        }
        primary.itemView.setOnClickListener(DebugAdsClickListener(this, item))
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type.
     * Inflates the item layout and returns the view holder item.
     * @param viewGroup The ViewGroup into which the new view will be added after it is bound to an adapter position.
     * @param viewType  The view type of the new view.
     * @return The newly created view holder item.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: BaseHolder
        if (viewType == TYPE_PRIMARY) {
            // Inflate the widget layout.
            val view = LayoutInflater.from(activity).inflate(R.layout.rowitem_downloadable, null)

            // Set the layout parameters of the inflated view.
            val p = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelOffset(R.dimen.checkbox_tag))
            view.setLayoutParams(p)

            // Create the PrimaryHolder instance.
            holder = PrimaryHolder(view)
        } else {

            // Inflate the widget layout.
            val view = LayoutInflater.from(activity).inflate(R.layout.rowitem_no_image, null)

            // Set the layout parameters of the inflated view.
            val p = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelOffset(R.dimen.checkbox_tag))
            view.setLayoutParams(p)

            // Create the SecondaryHolder instance.
            holder = SecondaryHolder(view)
        }

        return holder
    }

    internal open class BaseHolder(view: View) : RecyclerView.ViewHolder(view) {}

    internal class PrimaryHolder(view: View) : BaseHolder(view)

    internal class SecondaryHolder(view: View) : BaseHolder(view)

    class DebugAdItem {
        var title: String? = null
        var subtitle: String? = null
    }
}
