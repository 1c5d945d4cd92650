/*
 * Builds ViewModels by matching the requested class against the given initializers and running the
 * match with the creation extras. The loop scans every initializer, so with duplicates the last
 * match wins. When nothing matches, it throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var instance: T? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                instance = initializer.initializer(extras) as T
            }
        }

        return instance ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
