package app.media

/** The callbacks of a media source. */
class CallbackRegistry {
    /** Called with the source that reports. */
    interface Callback2 {
        fun invoke(source: Any)
    }
}
