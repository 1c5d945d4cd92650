package typing.registry

/**
 * The item types of a multi-type list: each entry ties an item class to the delegate that
 * creates and binds its view holders.
 */
interface TypeRegistryApi {
    fun hasType(clazz: Class<*>): Boolean

    fun indexOfType(clazz: Class<*>): Int

    fun <T> register(entry: TypeEntry<T>)

    fun <T> getType(index: Int): TypeEntry<T>
}
