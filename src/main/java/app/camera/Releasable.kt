package app.camera

/**
 * A camera resource that is closed once, under [lock]: [closeResource] closes the open
 * [resource], [releaseAll] closes the resources still [pending] release.
 */
open class Releasable {

    enum class State { OPENED, CLOSED }

    @JvmField
    val lock = Any()

    @JvmField
    var state = State.OPENED

    @JvmField
    var resource: AutoCloseable? = null

    @JvmField
    val pending: MutableList<AutoCloseable> = ArrayList()

    fun closeResource(resource: AutoCloseable?) {
        synchronized(lock) {
            resource?.close()
            if (resource === this.resource) this.resource = null
            state = State.CLOSED
        }
    }

    fun releaseAll(resources: List<AutoCloseable>) {
        synchronized(lock) {
            for (item in ArrayList(resources)) item.close()
        }
    }
}
