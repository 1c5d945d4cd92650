package app.sync2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.context.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A sync job: [sync] (or [syncData]) does the work, [start] runs it and reports to a callback. */
abstract class SyncBase {

    open val context: Context
        get() = AppContextHolder.get()

    open suspend fun sync(): SyncResult = syncData()

    open suspend fun syncData(): SyncResult = SyncResult(2, "no sync for " + javaClass.simpleName)

    /** Runs the sync off the main thread and tells [callback] on the main thread. */
    fun start(callback: SyncManager.SyncCallback?) {
        val main = Handler(Looper.getMainLooper())
        main.post { callback?.onStart() }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = sync()
                if (result.code == 2) {
                    main.post { callback?.onError(Exception(result.message)) }
                } else {
                    main.post { callback?.onSuccess() }
                }
            } catch (e: Exception) {
                main.post { callback?.onError(e) }
            }
        }
    }
}
