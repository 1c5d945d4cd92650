package app.navigation

import app.event.ActionChangeEvent
import org.greenrobot.eventbus.EventBus

/** Tells the workout player that the current action is over and the next one follows. */
object ActionNavigator {

    @JvmStatic
    fun moveNext() {
        EventBus.getDefault().post(ActionChangeEvent())
    }
}
