/*
 * Feeds each eventFlow value to initLiveDataCollector, and collectLatest cancels an unfinished
 * handler when a newer value arrives.
 */
package app.anim

import kotlinx.coroutines.flow.collectLatest

suspend fun BasePlanFragment.initLiveData() {
    planViewModel.eventFlow.collectLatest { initLiveDataCollector(it) }
}
