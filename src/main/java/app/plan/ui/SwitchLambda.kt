package app.plan.ui

/**
 * The answer to the check of the pending purchase, on the main thread: the unlock page scans once
 * the purchase is confirmed (a non-empty answer); an empty answer leaves the page locked.
 */
class SwitchLambda(private val kind: Int, private val fragment: UnlockFragment, private val result: String) : Runnable {
    override fun run() {
        if (fragment.isDetachedOrFinishing()) return
        if (result.isNotEmpty()) {
            fragment.detectFaces()
        }
    }
}
