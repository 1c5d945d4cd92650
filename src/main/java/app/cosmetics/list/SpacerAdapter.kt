/*
 * Supplies a single spacer row whose content height is set from the height field at bind time.
 * height is read only in onBindViewHolder, so a new value shows only after the row is rebound.
 */
package app.cosmetics.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import face.yoga.exercise.massage.skincare.R

class SpacerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var height = 0

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.recycler_spacer, parent, false)
        return SpacerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SpacerHolder

        // A value of -1 keeps the layout's own height; the default 0 makes the content zero pixels
        // tall.
        if (height != -1) {
            // If the layout has no content view, nothing is changed.
            holder.content?.let { content ->
                content.layoutParams = content.layoutParams.apply { this.height = this@SpacerAdapter.height }
            }
        }
    }

    class SpacerHolder(view: View) : RecyclerView.ViewHolder(view) {

        val content = view.findViewById<View?>(R.id.content)
    }
}
