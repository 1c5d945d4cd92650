package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The dispatchers the app runs its coroutines on. */
object CoroutineContexts {

    /** The main (UI) thread. */
    @JvmField
    val main: MainCoroutineDispatcher = Dispatchers.Main

    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = main

    @JvmField
    val primary: MainCoroutineDispatcher = main

    /** The shared pool for work off the main thread. */
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
}
