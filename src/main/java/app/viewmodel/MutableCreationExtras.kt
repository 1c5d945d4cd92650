package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras constructor(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {
    init {
        extras.putAll(initialExtras.extras)
    }
}
