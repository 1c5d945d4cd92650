package app.plan.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Fills the report's lists and its recommended workouts for the page's type. */
class RecommendLoadTask(
    private val fragment: RecommendFragment,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        InitDataCoroutine(fragment).invokeSuspend()
    }
}
