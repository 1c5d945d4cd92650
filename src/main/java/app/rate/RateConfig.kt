package app.rate

/**
 * The look of the rate dialog: its title, whether it is cancelable, the store page it opens,
 * and the layout direction ([rtl] language, [flagSet] when the app itself mirrors its layouts).
 */
open class RateConfig {
    @JvmField
    var rtl: Boolean = false

    @JvmField
    var flagSet: Boolean = false

    @JvmField
    var title: String = ""

    @JvmField
    var storeUrl: String = ""

    @JvmField
    var cancelable: Boolean = false

    /** The stars are laid out right to left. */
    val mirrored: Boolean
        get() = rtl

    /** The app mirrors its layouts itself. */
    val compact: Boolean
        get() = flagSet
}
