/*
 * A CreationExtras whose map starts with the given extras' entries. get looks keys up in that map
 * and returns null when a key is absent.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras constructor(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {
    init {
        (this as CreationExtras).map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = (this as CreationExtras).map[key] as T?
}
