/*
 * Posts a ShowFragEvent on the default EventBus whenever the view it is attached to is clicked.
 */
package app.exercise.ui

import android.view.View
import app.events.ShowFragEvent
import org.greenrobot.eventbus.EventBus

/**
 * Used as a click callback; it ignores the clicked view, so every view it is bound to posts the
 * same event.
 */
class DislikeClickHandler : (View) -> Unit {
    override fun invoke(it: View) {
        EventBus.getDefault().post(ShowFragEvent())
    }
}
