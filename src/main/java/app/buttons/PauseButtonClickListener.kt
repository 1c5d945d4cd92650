package app.buttons

import android.view.View
import app.core.ThrottledViewClick
import app.exercise.ui.ActionFragment

/**
 * The settings button of the exercise player: opens the player's settings.
 */
class PauseButtonClickListener(private val fragment: ActionFragment, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        fragment.openSettings()
    }
}
