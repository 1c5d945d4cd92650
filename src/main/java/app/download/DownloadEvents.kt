package app.download

/** The events of a download, handed to each registered [Event]. */
class DownloadEvents {

    /** Takes one event: the object that it is about. */
    interface Event {
        fun invoke(p1: Any?)
    }
}
