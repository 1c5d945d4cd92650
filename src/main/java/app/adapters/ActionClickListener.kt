/*
 * Forwards a click to the optional ItemClickListener, passing the stored view, the holder's
 * current position and the bound ActionListVo; when no callback is set, the click does nothing.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ItemClickListener
import com.google.gson.avo.ActionListVo

class ActionClickListener(
    val callback: ItemClickListener<ActionListVo>?,
    val item: ActionListVo,
    val holder: RecyclerView.ViewHolder,
    val view: View?
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (callback != null) {
            val position = holder.getPosition()
            callback.onActionClick(view!!, position, item)
        }
    }
}
