package app.ui3

/** Builds the text of an event from its parts, in order. */
object TypedHandler {

    @JvmStatic
    fun buildMessage(first: String?, second: String?, value: String?, fourth: String?, fifth: String?): String =
        "$first$second$value$fourth$fifth"
}
