package app.support

/** Something that keeps one flag that a posted task sets. */
open class FlagHolder {
    @JvmField
    var flag: Boolean = false
}
