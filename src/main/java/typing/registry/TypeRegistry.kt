/*
 * Keeps type entries in registration order; a lookup returns an index that getType turns back into
 * the entry.
 */
package typing.registry

import collections.ListSorter

class TypeRegistry(capacity: Int = 0) : TypeRegistryApi {

    private val types: MutableList<TypeEntry<*>> = ArrayList(capacity)

    override fun hasType(clazz: Class<*>): Boolean {
        return ListSorter.matchesAny(types) { it.clazz == clazz }
    }

    /**
     * An exact match wins even over an earlier supertype, so entries [Any, String] give 1 for
     * String. Returns -1 when nothing matches.
     */
    override fun indexOfType(clazz: Class<*>): Int {
        return types.indexOfFirst { it.clazz == clazz }
            .takeIf { it != -1 }
            ?: types.indexOfFirst { it.clazz.isAssignableFrom(clazz) }
    }

    /**
     * Duplicates are not rejected, and the earliest entry wins lookups.
     */
    override fun <T> register(entry: TypeEntry<T>) {
        types.add(entry)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getType(index: Int): TypeEntry<T> {
        return types[index] as TypeEntry<T>
    }
}
