package checks

import camera.AnimationListener
import futures.Tasks2

/** A check run on the camera's executor, by [kind]: 2 answers whether metering repeating is attached. */
class CheckRunnable(val kind: Int, val target: Any, val completer: Tasks2.FutureCallbackState) : Runnable {
    override fun run() {
        when (kind) {
            2 -> completer.set((target as AnimationListener).meteringRepeatingAttached)
        }
    }
}
