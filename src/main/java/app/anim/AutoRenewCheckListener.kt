package app.anim

import android.widget.CompoundButton

/** The auto-renew switch of a plan page: the tabs, titles and buttons follow its state. */
class AutoRenewCheckListener(private val fragment: BasePlanFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateTabState()
    }
}
