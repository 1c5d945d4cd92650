package app.context

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Hands out the application context that KotprefInitProvider keeps in [AppContext.context] from
 * process start, under the names the callers use, and the process-wide coroutine scope.
 */
object AppContextHolder {

    /** Lives as long as the process; a failing job does not cancel the others. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun get(): Context = AppContext.context

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun getAppContext(): Context = get()

    @JvmStatic
    fun appContext(): Context = get()

    @JvmStatic
    fun context(): Context = get()

    /** Returns the context, which the provider has set by the time any caller runs. */
    @JvmStatic
    fun init(): Context = get()

    val context: Context
        @JvmName("contextValue") get() = get()

    val appContext: Context
        @JvmName("appContextValue") get() = get()

    val currentContext: Context
        get() = get()
}
