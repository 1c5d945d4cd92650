package app.download4

import android.util.SparseArray

class DownloadListenerRegistry {

    val listenersByTask = SparseArray<ArrayList<r9.a_2>>()
    val taskListener = DispatchingTaskListener()

    object ListenerLookup {
        @JvmStatic
        fun getListeners(task: r9.b_2, array: SparseArray<ArrayList<r9.a_2>>): Array<r9.a_2?>? {
            val id = task.b
            return array[id]?.takeIf(ArrayList<*>::isNotEmpty)?.let { list ->
                list.toTypedArray<r9.a_2?>()
            }
        }
    }

    inner class DispatchingTaskListener : r9.a_2 {

        override fun b(task: r9.b_2, index: Int, length: Long) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.b(task, index, length)
            }
        }

        override fun c(task: r9.b_2, index: Int, requestHeaderFields: Map<String, List<String>>) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.c(task, index, requestHeaderFields)
            }
        }

        override fun d(task: r9.b_2, index: Int, length: Long) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.d(task, index, length)
            }
        }

        override fun f(task: r9.b_2, index: Int, length: Long) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.f(task, index, length)
            }
        }

        override fun h(task: r9.b_2, requestHeaderFields: Map<String, List<String>>) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.h(task, requestHeaderFields)
            }
        }

        override fun i(task: r9.b_2, info: t9.c_2, cause: u9.b_2) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.i(task, info, cause)
            }
        }

        override fun j(task: r9.b_2, index: Int, response: Map<String, List<String>>) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.j(task, index, response)
            }
        }

        override fun k(task: r9.b_2, cause: u9.a_2, exception: Exception?) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.let {
                    it.k(task, cause, exception)

                    // Drop the finished listener from every task and forget tasks left without listeners
                    synchronized(this@DownloadListenerRegistry) {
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

        override fun m(task: r9.b_2, index: Int, other: Int, map: Map<String, List<String>>?) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.m(task, index, other, map)
            }
        }

        override fun n(task: r9.b_2) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.n(task)
            }
        }

        override fun p(task: r9.b_2, info: t9.c_2) {
            val listeners = listenersByTask.let { registry -> ListenerLookup.getListeners(task, registry) } ?: return
            for (listener in listeners) {
                listener?.p(task, info)
            }
        }
    }

    fun addListener(task: r9.b_2, listener: app.workout3.DownloadListener) {
        synchronized(this@DownloadListenerRegistry) {
            val taskId = task.b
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
