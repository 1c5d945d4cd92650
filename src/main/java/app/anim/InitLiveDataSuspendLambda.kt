package app.anim

import kotlinx.coroutines.flow.collectLatest

suspend fun BasePlanFragment.initLiveData() {
    getPlanViewModel().eventFlow.collectLatest { initLiveDataCollector(it) }
}
