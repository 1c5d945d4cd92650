package app.controls

import android.view.View
import app.exercise.ui.ActionFragment

/** The skip button of the action page: ends the current action. */
class OnSkipClickListener(private val fragment: ActionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.isAdded) {
            fragment.postFinish()
        }
    }
}
