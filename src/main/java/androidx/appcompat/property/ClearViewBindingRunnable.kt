package androidx.appcompat.property

/**
 * Posted to the main looper once the observer receives ON_DESTROY.
 */
internal class ClearViewBindingRunnable(private val observer: ClearOnDestroyLifecycleObserver) :
    Runnable {

    override fun run() {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
