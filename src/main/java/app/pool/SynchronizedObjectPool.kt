/*
 * Serializes ObjectPool's acquire and release through one lock object, so concurrent callers
 * cannot interleave size updates.
 */
package app.pool

class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T>(maxPoolSize) {
    @JvmField
    val lock = Any()

    override fun acquire(): T? = synchronized(lock) { super.acquire() }

    override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }
}
