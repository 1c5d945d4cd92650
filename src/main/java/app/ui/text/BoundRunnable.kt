/*
 * Runs one of three deferred actions chosen by kind, casting target and extra to the types that
 * branch needs, so a wrong kind or mismatched object fails with a cast exception when run.
 */
package app.ui.text

import app.results.ResultCallback
import androidx.appcompat.widget.AppCompatTextView
import app.model2.GuideUserVo
import app.errors.ErrorReporter

class BoundRunnable(val kind: Int, val target: Any?, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The tracker's count is handed straight to the callback; nothing is cached.
                val count = (target as NativeAdTracker).count()
                (extra as ResultCallback).onResult(count)
            }
            1 -> {
                // A null view skips the update, so posting this after the view is gone is
                // harmless.
                val tv = target as AppCompatTextView?
                if (tv != null) {
                    val guideUserVo = extra as GuideUserVo
                    tv.setText(guideUserVo.commentRes)
                }
            }
            else -> {
                val reporter = target as ErrorReporter
                val binding = reporter.binding
                val error = extra as Exception
                // Forwards the error to the instance that owns the binding
                binding.`this$0`.errorHandler.onError(error)
            }
        }
    }
}
