/*
 * Fixed-capacity LIFO pool: release pushes an instance into the next array slot, and acquire pops
 * the most recently released one. There is no locking here; SynchronizedObjectPool adds it.
 */
package app.pool

open class ObjectPool<T : Any>(maxPoolSize: Int) {
    @JvmField
    var size: Int = 0

    @JvmField
    val items: Array<Any?>

    init {
        if (maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        items = arrayOfNulls(maxPoolSize)
    }

    open fun acquire(): T? =
        if (size > 0) {
            val lastIndex = size - 1
            val result = items[lastIndex] as T
            // Clearing the slot keeps the pool from holding a reference to an object it has handed
            // out.
            items[lastIndex] = null
            size--
            result
        } else null

    open fun release(instance: T): Boolean {
        // An identity scan makes release cost O(size) and rejects a second release of the same
        // object.
        for (i in 0 until size) {
            if (items[i] === instance) throw IllegalStateException("Already in the pool!")
        }
        // When full, the instance is not stored and false is returned; with capacity 2 and 2 items
        // held, a third release returns false.
        return if (size < items.size) {
            items[size++] = instance
            true
        } else false
    }
}
