package app.carousel.animation

import android.view.View
import app.core.ThrottledViewClick
import app.events.ShowFragEvent
import org.greenrobot.eventbus.EventBus

/** The help icon of an exercise page: opens the exercise's info page over the player. */
class AnimationClickListener(private val target: Any, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        EventBus.getDefault().post(ShowFragEvent(0))
    }
}
