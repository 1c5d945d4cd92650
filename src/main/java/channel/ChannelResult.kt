/*
 * Holds a channel operation's outcome in one untyped value, where a Failed or Closed instance
 * means failure and anything else is the delivered element. Equality, hashing and text all come
 * from that value.
 */
package channel

public class ChannelResult<out T>(@PublishedApi internal val value: Any?) {

    public open class Failed {
        override fun toString(): String = "Failed"
    }

    public class Closed(@JvmField public val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 through Kotlin's nullable hashCode, so two causeless Closed
         * instances are equal and hash alike.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    override fun equals(other: Any?): Boolean =
        other is ChannelResult<*> && value == other.value

    override fun hashCode(): Int =
        value?.hashCode() ?: 0

    override fun toString(): String =
        if (value is Closed) value.toString() else "Value($value)"

    public companion object {
        public val failed: ChannelResult.Failed = Failed()
    }
}
