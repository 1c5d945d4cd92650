/*
 * Fans okdownload callbacks out to several listeners per task, keyed by task id in a SparseArray.
 * addListener registers a listener under a task's id once. The single DispatchingTaskListener
 * looks up that task's list on each callback and forwards the event to a snapshot array of it. On
 * taskEnd, each notified listener is removed from every task's list and ids left empty are
 * dropped, so a listener must be added again for a later run. Adds and the taskEnd cleanup lock on
 * the registry; the lookups in the other callbacks do not.
 */
package app.download4

import android.util.SparseArray

class DownloadListenerRegistry {

    /**
     * Maps a task id to the listeners registered for it. A list is created on the first add and
     * removed once it is emptied in taskEnd.
     */
    val listenersByTask = SparseArray<ArrayList<com.liulishuo.okdownload.DownloadListener>>()
    val taskListener = DispatchingTaskListener()

    object ListenerLookup {
        // Returns null for an unknown id or an empty list, so callers return without notifying
        // anyone. Otherwise it returns a copied array, so a listener removed during dispatch still
        // gets the current event.
        @JvmStatic
        fun getListeners(task: com.liulishuo.okdownload.DownloadTask, array: SparseArray<ArrayList<com.liulishuo.okdownload.DownloadListener>>): Array<com.liulishuo.okdownload.DownloadListener?>? {
            val id = task.id
            return array[id]?.takeIf(ArrayList<*>::isNotEmpty)?.let { list ->
                list.toTypedArray<com.liulishuo.okdownload.DownloadListener?>()
            }
        }
    }

    inner class DispatchingTaskListener : com.liulishuo.okdownload.DownloadListener {

        override fun fetchStart(task: com.liulishuo.okdownload.DownloadTask, index: Int, length: Long) {
            // A missing or empty list ends the callback; every forwarding callback below follows
            // the same lookup-then-forward pattern.
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.fetchStart(task, index, length)
            }
        }

        override fun connectStart(task: com.liulishuo.okdownload.DownloadTask, index: Int, requestHeaderFields: Map<String, List<String>>) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.connectStart(task, index, requestHeaderFields)
            }
        }

        override fun fetchProgress(task: com.liulishuo.okdownload.DownloadTask, index: Int, length: Long) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.fetchProgress(task, index, length)
            }
        }

        override fun fetchEnd(task: com.liulishuo.okdownload.DownloadTask, index: Int, length: Long) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.fetchEnd(task, index, length)
            }
        }

        override fun connectTrialStart(task: com.liulishuo.okdownload.DownloadTask, requestHeaderFields: Map<String, List<String>>) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.connectTrialStart(task, requestHeaderFields)
            }
        }

        override fun downloadFromBeginning(task: com.liulishuo.okdownload.DownloadTask, info: com.liulishuo.okdownload.core.breakpoint.BreakpointInfo, cause: com.liulishuo.okdownload.core.cause.ResumeFailedCause) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.downloadFromBeginning(task, info, cause)
            }
        }

        override fun connectTrialEnd(task: com.liulishuo.okdownload.DownloadTask, index: Int, response: Map<String, List<String>>) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.connectTrialEnd(task, index, response)
            }
        }

        /**
         * The loop walks the snapshot, so every listener present when the task ended gets taskEnd
         * even as the cleanup removes them.
         */
        override fun taskEnd(task: com.liulishuo.okdownload.DownloadTask, cause: com.liulishuo.okdownload.core.cause.EndCause, exception: Exception?) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.let {
                    it.taskEnd(task, cause, exception)

                    // Drop the finished listener from every task and forget tasks left without listeners
                    synchronized(this@DownloadListenerRegistry) {
                        // Empty ids are collected first and removed after the scan. Removing them
                        // inside the index loop could compact the SparseArray and shift the
                        // positions used by valueAt and keyAt.
                        val size = listenersByTask.size()
                        val emptyKeys = ArrayList<Int>()
                        for (i in 0 until size) {
                            listenersByTask.valueAt(i)?.let { list ->
                                list.remove(it)
                                if (list.isEmpty()) emptyKeys.add(listenersByTask.keyAt(i))
                            }
                        }
                        emptyKeys.forEach { key ->
                            listenersByTask.remove(key)
                        }
                    }
                }
            }
        }

        override fun connectEnd(task: com.liulishuo.okdownload.DownloadTask, index: Int, other: Int, map: Map<String, List<String>>) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.connectEnd(task, index, other, map)
            }
        }

        override fun taskStart(task: com.liulishuo.okdownload.DownloadTask) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.taskStart(task)
            }
        }

        override fun downloadFromBreakpoint(task: com.liulishuo.okdownload.DownloadTask, info: com.liulishuo.okdownload.core.breakpoint.BreakpointInfo) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.downloadFromBreakpoint(task, info)
            }
        }
    }

    /**
     * Registering the same listener twice for one task does nothing, and onRegistered fires only
     * on the first add.
     */
    fun addListener(task: com.liulishuo.okdownload.DownloadTask, listener: app.workout3.DownloadListener) {
        synchronized(this@DownloadListenerRegistry) {
            val taskId = task.id
            // Lookup and insert happen under the lock, so concurrent adds for one id share a
            // single list.
            var listeners = listenersByTask[taskId]
            if (listeners == null) {
                listeners = ArrayList()
                listenersByTask.put(taskId, listeners)
            }

            if (!listeners.contains(listener)) {
                listeners.add(listener)
                listener.onRegistered()
            }

        }
    }
}
