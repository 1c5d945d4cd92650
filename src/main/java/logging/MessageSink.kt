package logging

/** Takes the messages that a helper builds. */
interface MessageSink {
    fun accept(message: String)
}
