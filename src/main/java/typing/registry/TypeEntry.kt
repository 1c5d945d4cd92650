/*
 * One registry entry: a class paired with the adapter and linker used for it.
 */
package typing.registry

import app.util4.DigestAdapter

data class TypeEntry<T>(
    val clazz: Class<out T>,
    val delegate: BaseRecyclerAdapter<*, *>,
    val linker: DigestAdapter
) {
    override fun toString(): String {
        return "Type(clazz=$clazz, delegate=$delegate, linker=$linker)"
    }
}
