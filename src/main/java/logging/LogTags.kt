package logging

object LogTags {
    private const val PREFIX = "TRuntime."
    private const val MAX_TAG_LENGTH = 23

    /** The logcat tag of a part of the transport runtime, cut to the length that logcat allows. */
    @JvmStatic
    fun getTag(name: String): String {
        val tag = PREFIX + name
        return if (tag.length > MAX_TAG_LENGTH) tag.substring(0, MAX_TAG_LENGTH) else tag
    }
}
