package app.gl

/** The state checks of the GL renderer: it must be set up as expected and be used on its own thread. */
object GlChecks {

    fun checkInitialized(initialized: Boolean, expected: Boolean) {
        check(initialized == expected) { if (expected) "Renderer is not initialized." else "Renderer is already initialized." }
    }

    fun checkThread(thread: Thread?) {
        check(Thread.currentThread() === thread) { "Method call must be made on the GL thread." }
    }
}
