package app.adapters

import android.view.View
import app.actions.ItemClickListener
import com.google.gson.avo.ActionListVo

class ActionClickListener(
    val callback: ItemClickListener?,
    val item: ActionListVo,
    val holder: AdapterHolder,
    val view: View?
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (callback != null) {
            val position = holder.getPosition()
            callback.onActionClick(view!!, position, item)
        }
    }
}
