/*
 * A no-argument function whose result depends on kind. Kind 0 builds a stroke-style, anti-aliased
 * TextPaint with round joins and caps. Any other kind resolves a session id string through a chain
 * of fallbacks: the id loaded by SessionLoader, then DeviceIdStore's cached id, then a newly
 * hashed one.
 */
package app.carousel.animation

import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import app.tracking.DeviceIdStore
import app.session.SessionLoader
import app.session.SessionSyncTask
import app.context.AppContextHolder
import app.coroutines.CoroutineLauncher
import java.util.UUID
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

class LazyValueSupplier(private val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                return TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeJoin = Paint.Join.ROUND
                    strokeCap = Paint.Cap.ROUND
                }
            }
            else -> {
                var sessionId = ""

                // The Ref holder lets the blocking SessionLoader coroutine write its result back
                // into this frame.
                val result = Ref.ObjectRef<String>()
                result.element = ""
                // runBlocking holds the calling thread until the loader finishes.
                CoroutineLauncher.runBlocking(SessionLoader(result, null))
                sessionId = result.element as String
                // An empty loaded id triggers the fallbacks, and it also triggers the
                // SessionSyncTask launch below, whichever fallback ends up supplying the id.
                if (sessionId.length == 0) {
                    sessionId = DeviceIdStore.cachedId
                    if (sessionId.length == 0) {
                        var hashedId = ""
                        try {
                            var uuid = UUID.randomUUID().toString()
                            if (!TextUtils.isEmpty(uuid)) {
                                val pattern = Pattern.compile("-")
                                val matcher = pattern.matcher(uuid)
                                uuid = matcher.replaceAll("")
                            }
                            // The new id is a dashless UUID, a dash and the current time in
                            // milliseconds, passed through DeviceIdStore.hash.
                            val valueToHash = uuid + "-" + System.currentTimeMillis()
                            val hash = DeviceIdStore.hash(valueToHash)
                            hashedId = hash
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // If hashing threw, hashedId is still empty, so the returned id is empty.
                        sessionId = hashedId
                    }
                    CoroutineLauncher.launch(
                        AppContextHolder.scope,
                        null,
                        null,
                        SessionSyncTask(2, null),
                        3
                    )
                }

                return sessionId
            }
        }
    }
}
