package app.session

import app.tracking.DeviceIdStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Kind 2: makes sure the id of this installation is made and stored. */
class SessionSyncTask(
    private val kind: Int,
    private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        DeviceIdStore.getDeviceId()
        return Unit
    }
}
