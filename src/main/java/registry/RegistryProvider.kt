package registry

/** Gives a component once it is available. */
fun interface RegistryProvider {
    fun get(): Any?
}
