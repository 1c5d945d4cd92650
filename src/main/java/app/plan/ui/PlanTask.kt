package app.plan.ui

import app.camera.NativeAdShownHandler
import app.concurrent.Tasks2

/** Hands the completer of a new future to [handler], which completes it when its work is done. */
class PlanTask(private val handler: NativeAdShownHandler) : Tasks2.Resolver {
    override fun attachCompleter(completer: Tasks2.FutureCallbackState<*>): Any {
        handler.setCompleter(completer)
        return "PlanTask"
    }
}
