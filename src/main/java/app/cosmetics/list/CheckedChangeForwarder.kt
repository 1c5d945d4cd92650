/*
 * Passes each checked-state change of a row's switch straight to the listener held by that row's
 * debug item.
 */
package app.cosmetics.list

import android.widget.CompoundButton

class CheckedChangeForwarder(val item: DebugAdapter.DebugItem) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) =
            item.onDebugItemListener.onCheckedChanged(buttonView, isChecked)
}
