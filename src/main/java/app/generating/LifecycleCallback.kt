package app.generating

/** A part of the plan screen that is told when the screen's view is destroyed. */
interface LifecycleCallback {
    fun onDestroy()
}
