package app.actions

import android.view.View
import com.google.gson.avo.ActionListVo

/** Gets the click on the action of a workout action row. */
interface ItemClickListener {
    fun onActionClick(view: View, position: Int, item: ActionListVo)
}
