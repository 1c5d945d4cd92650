package app.io

/**
 * Starts a progress description: [label] with [value], then [nextLabel], ready for the next value
 * to be appended ("currentOffset 10, totalLength 100").
 */
object ProgressFormatter {

    @JvmStatic
    fun describe(value: Long, label: String, nextLabel: String): StringBuilder =
        StringBuilder(label).append(' ').append(value).append(", ").append(nextLabel).append(' ')
}
