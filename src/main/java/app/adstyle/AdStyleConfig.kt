package app.adstyle

/** Which ad slot style the settings screen uses: the wide container or the default one. */
class AdStyleConfig {
    var wideStyle: Boolean = false

    fun isWideStyle(): Boolean = wideStyle

    companion object {
        @JvmField
        val instance = AdStyleConfig()
    }
}
