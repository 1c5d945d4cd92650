package app.utils

object IntHashUtils {
    /** The label of an ad unit type, as the ad events name it. */
    @JvmStatic
    fun getTypeLabel(type: Int): String = app.ads2.getTypeLabel(type)
}
