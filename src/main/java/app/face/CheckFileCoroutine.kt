package app.face

import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/** Coroutine body that tells whether the photo [file] was written: it exists and is not empty. */
class CheckFileCoroutine(private val file: File) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        file.exists() && file.length() > 0
}
