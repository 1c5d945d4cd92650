package app.ui.exercise

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The body of the analysing page: plays the title and the text in, waits while the spinner turns,
 * then goes on to the next page (or once the page is resumed again).
 */
class BaseFragment(
    private val activity: AnimatedGuideActivity,
    private val holder: AnimatedGuideActivity.ActivityHolder,
    private val completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        this::run.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun run() {
        withContext(Dispatchers.Main) {
            activity.titleText?.let { activity.animateIn(it, 0) }
            activity.subtitleText?.let { activity.animateIn(it, 200) }
        }
        delay(ANALYSIS_MILLIS)
        withContext(Dispatchers.Main) {
            val page = holder.activity
            if (page.isFinishing || page.isDestroyed) return@withContext
            if (page.lifecycle.currentState != Lifecycle.State.RESUMED) {
                page.resumePending = true
            } else {
                page.setNextButtonVisible(false)
                page.navigateForward(false)
            }
        }
    }

    companion object {
        const val ANALYSIS_MILLIS = 3000L
    }
}
