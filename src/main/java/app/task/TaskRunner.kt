/*
 * Sends work either to the shared ExecutorHolder pool, where SafeTask catches failures and
 * PrintErrorAction prints them, or to the main looper's thread.
 */
package app.task

import android.content.Context
import android.os.Looper
import java.lang.ref.WeakReference

object TaskRunner {

    val errorHandler = PrintErrorAction.instance

    fun submitTask(block: (ValueRef<Any>) -> Unit, holder: Any) {
        val ref = WeakReference(holder)
        // The block receives a fresh ValueRef created with 0, not the holder.
        val safeRef = ValueRef<Any>(0)
        ExecutorHolder.executor.submit(RunnableTask(SafeTask(block, safeRef, errorHandler)))
    }

    @JvmStatic
    fun runOnMainThread(context: Context, block: (Context) -> Unit) {
        // On the main looper the block runs inline; otherwise it is posted and this call returns
        // without waiting.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            block(context)
        } else {
            MainHandlerHolder.handler.post { block(context) }
        }
    }

    object PrintErrorAction : Function1<Throwable, Unit> {

        val instance = PrintErrorAction

        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
