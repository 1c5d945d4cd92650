/*
 * Stores one value behind Kotlin property delegation, letting subclasses veto a write in
 * beforeChange and react to it in afterChange.
 */
package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) {
	open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

	open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

	open operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
		val v: V = value
		return v
	}

    open operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // When beforeChange returns false, the old value stays and afterChange is not called.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

	override fun toString(): String {
		return "ObservableProperty(value=" + value + ")"
	}
}
