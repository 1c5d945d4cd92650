package app.session

import app.prefs.AppPrefs
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** Reads the stored id of this installation into [result] ("" when none is stored yet). */
class SessionLoader(
    private val result: Ref.ObjectRef<String>,
    private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        result.element = AppPrefs.getPrefs(null).getString("device_id", "") ?: ""
        return Unit
    }
}
